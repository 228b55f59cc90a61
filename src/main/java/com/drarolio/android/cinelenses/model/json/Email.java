/*
 * Wraps one email address in a field named email, set only through setEmail.
 */
package com.drarolio.android.cinelenses.model.json;

public class Email {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
