/*
 * Holds one row of the SERIE table: names and texts, image fields, a sale link, an order number
 * and two flags. getLens and getDealers each run one query through LensDao and DealerDao with this
 * id on first access and keep the result, which needs the session that SerieDao passes in through
 * __setDaoSession. Instances sort by name with null names last, and toString returns the name.
 */
package com.drarolio.android.cinelenses.model;

import androidx.annotation.NonNull;
import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "SERIE".
 */
public class Serie implements Comparable<Serie> {

    /**
     * Primary key, null until inserted; the lazy list queries use it, so it should be set before
     * getLens or getDealers are called.
     */
    private Long id;
    private String name;
    /**
     * Stored by SerieDao as INTEGER 1 or 0; a null value stays NULL in the column.
     */
    private Boolean active;
    private String lensNote;
    private String lensText;
    private String nameLensManufacture;
    /**
     * Stored in the column named "ORDER".
     */
    private Integer order;
    private String pathImage;
    private Boolean newImage;
    private String image;
    private String urlSale;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until the first getLens call; after that the cached list is returned and the database
     * is not queried again.
     */
    private List<Lens> lens;
    private List<Dealer> dealers;

    public Serie() {
    }

    public Serie(Long id, String name, Boolean active, String lensNote, String lensText, String nameLensManufacture, Integer order, String pathImage, Boolean newImage, String image, String urlSale) {
        this.id = id;
        this.name = name;
        this.active = active;
        this.lensNote = lensNote;
        this.lensText = lensText;
        this.nameLensManufacture = nameLensManufacture;
        this.order = order;
        this.pathImage = pathImage;
        this.newImage = newImage;
        this.image = image;
        this.urlSale = urlSale;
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

    public String getLensNote() {
        return lensNote;
    }

    public void setLensNote(String lensNote) {
        this.lensNote = lensNote;
    }

    public String getLensText() {
        return lensText;
    }

    public void setLensText(String lensText) {
        this.lensText = lensText;
    }

    public String getNameLensManufacture() {
        return nameLensManufacture;
    }

    public void setNameLensManufacture(String nameLensManufacture) {
        this.nameLensManufacture = nameLensManufacture;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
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

    public String getUrlSale() {
        return urlSale;
    }

    public void setUrlSale(String urlSale) {
        this.urlSale = urlSale;
    }

    /** To-many relationship, resolved on first access. */
    public List<Lens> getLens() {
        // The query runs without holding the lock; the lock only guards storing the result.
        if (lens == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LensDao targetDao = daoSession.getLensDao();
            // If id is null, null is passed as the filter value.
            List<Lens> lensNew = targetDao._querySerie_Lens(id);
            synchronized (this) {
                // Checked again under the lock so that when two threads race, the first stored
                // list is kept and both callers return it.
                if (lens == null) {
                    lens = lensNew;
                }
            }
        }
        return lens;
    }

    /** To-many relationship, resolved on first access. */
    public List<Dealer> getDealers() {
        // Same lazy pattern as getLens, for the dealers list.
        if (dealers == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DealerDao targetDao = daoSession.getDealerDao();
            List<Dealer> dealersNew = targetDao._querySerie_Dealers(id);
            synchronized (this) {
                if (dealers == null) {
                    dealers = dealersNew;
                }
            }
        }
        return dealers;
    }

    @Override
    public int compareTo(@NonNull Serie other) {
        // Null names sort after any non-null name and two null names compare equal; e.g. [null,
        // "B", "A"] sorts to ["A", "B", null].
        if (name == null) {
            return other.name == null ? 0 : 1;
        }
        // String.compareTo is case-sensitive, so "Zeiss" sorts before "angenieux" because
        // uppercase letters have lower code points.
        return other.name == null ? -1 : name.compareTo(other.name);
    }

    @Override
    public String toString() {
        // Returns null when name is null.
        return name;
    }

}
