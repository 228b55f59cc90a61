package com.drarolio.android.cinelenses.model;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "LENS_MANUFACTURER".
 */
public class LensManufacturer {

    private Long id;
    private Long lensId;
    private Long manufacturerId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Lens lens;
    private Long lens__resolvedKey;

    private Manufacture manufacture;
    private Long manufacture__resolvedKey;

    public LensManufacturer() {
    }

    public LensManufacturer(Long id, Long lensId, Long manufacturerId) {
        this.id = id;
        this.lensId = lensId;
        this.manufacturerId = manufacturerId;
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

    public Long getLensId() {
        return lensId;
    }

    public void setLensId(Long lensId) {
        this.lensId = lensId;
    }

    public Long getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(Long manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    /** To-one relationship, resolved on first access. */
    public Lens getLens() {
        Long __key = this.lensId;
        if (lens__resolvedKey == null || !lens__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LensDao targetDao = daoSession.getLensDao();
            Lens lensNew = targetDao.load(__key);
            synchronized (this) {
                lens = lensNew;
                lens__resolvedKey = __key;
            }
        }
        return lens;
    }

    public void setLens(Lens lens) {
        synchronized (this) {
            this.lens = lens;
            lensId = lens == null ? null : lens.getId();
            lens__resolvedKey = lensId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Manufacture getManufacture() {
        Long __key = this.manufacturerId;
        if (manufacture__resolvedKey == null || !manufacture__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ManufactureDao targetDao = daoSession.getManufactureDao();
            Manufacture manufactureNew = targetDao.load(__key);
            synchronized (this) {
                manufacture = manufactureNew;
                manufacture__resolvedKey = __key;
            }
        }
        return manufacture;
    }

    public void setManufacture(Manufacture manufacture) {
        synchronized (this) {
            this.manufacture = manufacture;
            manufacturerId = manufacture == null ? null : manufacture.getId();
            manufacture__resolvedKey = manufacturerId;
        }
    }

}
