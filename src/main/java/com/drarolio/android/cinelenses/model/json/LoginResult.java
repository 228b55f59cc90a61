package com.drarolio.android.cinelenses.model.json;

/**
 * Login answer: the session token and the user's name.
 */
public class LoginResult {

    private String token;
    private String user;

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }
}
