package com.drarolio.android.cinelenses.model.json;

/**
 * A forum thread, one per product: nc is its number of messages, PATH_IMAGE an image path with a
 * leading separator.
 */
public class Forum {

    private Integer prodid;
    private String prodname;
    private String prodmanufac;
    private String prodfamily;
    private String prodtype;
    private Integer nc;
    private String PATH_IMAGE;

    public Integer getProdid() {
        return prodid;
    }

    public String getProdname() {
        return prodname;
    }

    public String getProdmanufac() {
        return prodmanufac;
    }

    public String getProdfamily() {
        return prodfamily;
    }

    public String getProdtype() {
        return prodtype;
    }

    public Integer getNc() {
        return nc;
    }

    public String getPATH_IMAGE() {
        return PATH_IMAGE;
    }
}
