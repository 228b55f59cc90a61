/*
 * Request body of RegisterTask: name, surname, the e-mail typed twice and the terms answer as an
 * Integer. It has only setters, so the app fills it and never reads it back.
 */
package com.drarolio.android.cinelenses.model.json;

public class Register {

    private String name;
    private String surname;
    private String email;
    private String repeatemail;
    private Integer acceptterms;

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRepeatemail(String repeatemail) {
        this.repeatemail = repeatemail;
    }

    public void setAcceptterms(Integer acceptterms) {
        this.acceptterms = acceptterms;
    }
}
