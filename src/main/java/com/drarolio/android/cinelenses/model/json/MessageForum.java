package com.drarolio.android.cinelenses.model.json;

/**
 * A forum message as listed: image is an absolute URL or a file name under the uploads path.
 */
public class MessageForum {

    private String username;
    private String creationdate;
    private String title;
    private String texto;
    private String image;

    public String getUsername() {
        return username;
    }

    public String getCreationdate() {
        return creationdate;
    }

    public String getTitle() {
        return title;
    }

    public String getTexto() {
        return texto;
    }

    public String getImage() {
        return image;
    }
}
