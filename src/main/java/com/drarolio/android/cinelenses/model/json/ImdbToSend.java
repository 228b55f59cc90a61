package com.drarolio.android.cinelenses.model.json;

/**
 * The film of a work as sent: reference is its id in the film database, description HTML.
 */
public class ImdbToSend {

    private String reference;
    private String title;
    private String description;
    private String img;

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
