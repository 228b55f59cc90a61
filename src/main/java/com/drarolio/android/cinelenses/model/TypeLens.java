/*
 * Lens-type entity from the TYPE_LENS table with a name, an active flag and image fields, plus a
 * lazily loaded list of Transalation rows. TypeLensDao attaches a DaoSession through
 * __setDaoSession. getTranslation then queries once through TransalationDao and caches the list
 * until resetTranslation clears it. Instances sort and print by name.
 */
package com.drarolio.android.cinelenses.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "TYPE_LENS".
 */
public class TypeLens implements Comparable<TypeLens> {

    private Long id;
    private String name;
    private Boolean active;
    private String image;
    private String pathImage;
    private Boolean newImage;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null means not loaded yet; resetTranslation sets it back to null.
     */
    private List<Transalation> translation;

    public TypeLens() {
    }

    public TypeLens(Long id, String name, Boolean active, String image, String pathImage, Boolean newImage) {
        this.id = id;
        this.name = name;
        this.active = active;
        this.image = image;
        this.pathImage = pathImage;
        this.newImage = newImage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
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

    /** To-many relationship, resolved on first access. */
    public List<Transalation> getTranslation() {
        if (translation == null) {
            final DaoSession daoSession = this.daoSession;
            // No session, so there is nothing to query; an empty list is cached and later calls
            // return that same list.
            if (daoSession == null) {
                // Built by Gson: no session to query, the list only holds what is added to it.
                translation = new ArrayList<Transalation>();
                return translation;
            }
            TransalationDao targetDao = daoSession.getTransalationDao();
            // The query runs outside the lock, so two threads may both query. The synchronized
            // check stores only the first list, and both callers then return it.
            List<Transalation> translationNew = targetDao._queryTypeLens_Translation(id);
            synchronized (this) {
                if (translation == null) {
                    translation = translationNew;
                }
            }
        }
        return translation;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTranslation() {
        // Synchronized on this, like the store in getTranslation, so a reset and a store of a
        // fresh list do not interleave.
        translation = null;
    }

    @Override
    public int compareTo(@NonNull TypeLens other) {
        // Null names sort after every non-null name: null against "Zeiss" gives 1, "Zeiss" against
        // null gives -1, two nulls give 0. Otherwise String.compareTo applies, which is
        // case-sensitive, so "zoom" sorts after "Zeiss".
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
