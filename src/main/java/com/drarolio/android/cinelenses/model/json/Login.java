/*
 * Request body of LoginTask: the e-mail and password, set by the caller before sending.
 */
package com.drarolio.android.cinelenses.model.json;

public class Login {

    private String email;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
