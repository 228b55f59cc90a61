/*
 * Holds one TRANSALATION row: a language string and a text string, keyed by id. It has no link
 * fields; TransalationDao finds the rows for a state, city or type lens through separate join
 * tables.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "TRANSALATION".
 */
public class Transalation {

    private Long id;
    private String language;
    private String text;

    public Transalation() {
    }

    public Transalation(Long id, String language, String text) {
        this.id = id;
        this.language = language;
        this.text = text;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
