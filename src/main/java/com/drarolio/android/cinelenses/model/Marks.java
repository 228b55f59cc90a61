/*
 * Holds one MARKS row as nullable wrapper fields: name, active flag, description, web address,
 * image fields and a further flag. Like Manufacture, it sorts by name with nulls last and prints
 * as its name. Its field order differs, though (desc before web, image last), and MarksDao follows
 * that order.
 */
package com.drarolio.android.cinelenses.model;

import androidx.annotation.NonNull;

/**
 * Entity mapped to table "MARKS".
 */
public class Marks implements Comparable<Marks> {

    private Long id;
    private String name;
    private Boolean active;
    private String desc;
    private String web;
    private String pathImage;
    private Boolean newImage;
    private String image;

    public Marks() {
    }

    /**
     * Argument order is the column order that MarksDao.readEntity passes in. image comes last
     * here, unlike in Manufacture.
     */
    public Marks(Long id, String name, Boolean active, String desc, String web, String pathImage, Boolean newImage, String image) {
        this.id = id;
        this.name = name;
        this.active = active;
        this.desc = desc;
        this.web = web;
        this.pathImage = pathImage;
        this.newImage = newImage;
        this.image = image;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int compareTo(@NonNull Marks other) {
        if (name == null) {
            return other.name == null ? 0 : 1;
        }
        return other.name == null ? -1 : name.compareTo(other.name);
    }

    @Override
    public String toString() {
        // May return null when no name is set.
        return name;
    }

}
