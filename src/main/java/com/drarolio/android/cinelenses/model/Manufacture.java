/*
 * Holds one MANUFACTURE row as nullable wrapper fields: name, active flag, web address,
 * description, image fields and two further flags. Instances sort by name with null names last,
 * and they print as their name, so sorted lists and anything that calls toString show names
 * directly.
 */
package com.drarolio.android.cinelenses.model;

import androidx.annotation.NonNull;

/**
 * Entity mapped to table "MANUFACTURE".
 */
public class Manufacture implements Comparable<Manufacture> {

    private Long id;
    private String name;
    private Boolean active;
    private String web;
    private String desc;
    private String image;
    private String pathImage;
    private Boolean newImage;
    private Boolean contentSale;

    public Manufacture() {
    }

    /**
     * Parameter order matches the column order that ManufactureDao.readEntity passes in, so
     * reordering it means changing that call too.
     */
    public Manufacture(Long id, String name, Boolean active, String web, String desc, String image, String pathImage, Boolean newImage, Boolean contentSale) {
        this.id = id;
        this.name = name;
        this.active = active;
        this.web = web;
        this.desc = desc;
        this.image = image;
        this.pathImage = pathImage;
        this.newImage = newImage;
        this.contentSale = contentSale;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPathImage() {
        return pathImage;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }

    public Boolean getNewImage() {
        return newImage;
    }

    public void setNewImage(Boolean newImage) {
        this.newImage = newImage;
    }

    public Boolean getContentSale() {
        return contentSale;
    }

    public void setContentSale(Boolean contentSale) {
        this.contentSale = contentSale;
    }

    @Override
    public int compareTo(@NonNull Manufacture other) {
        if (name == null) {
            return other.name == null ? 0 : 1;
        }
        return other.name == null ? -1 : name.compareTo(other.name);
    }

    @Override
    public String toString() {
        // Returns null when no name is set.
        return name;
    }

}
