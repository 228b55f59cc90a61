package com.drarolio.android.cinelenses.model.json;

/**
 * A forum message to post on the thread of product idproduct.
 */
public class Message {

    private String title;
    private String texto;
    private Integer idproduct;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public void setIdproduct(Integer idproduct) {
        this.idproduct = idproduct;
    }
}
