/*
 * Camera row with its manufacturer and resolutions. CameraDao fills the column fields and hands
 * over the DaoSession through __setDaoSession. The two relation getters then load lazily through
 * that session and cache what they get. On an instance that was never attached to a session, they
 * throw DaoException. The JSON fields only carry nested data read from the server or the seed
 * file.
 */
package com.drarolio.android.cinelenses.model;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "CAMERA".
 */
public class Camera {

    private Long id;
    private String name;
    private Integer active;
    /**
     * Foreign key of the to-one manufacture relation. Changing it with setManufactureId makes the
     * next getManufacture load again.
     */
    private Long manufactureId;

    // Read from the JSON of the server and of the seed file only; not stored.
    private List<Resolution> resolutionsJSON;
    private Manufacture manufactureJson;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Manufacture manufacture;
    /**
     * Id that the cached manufacture was loaded for. getManufacture compares it with manufactureId
     * to tell whether the cached object is stale.
     */
    private Long manufacture__resolvedKey;

    private List<Resolution> resolutions;

    public Camera() {
    }

    public Camera(Long id, String name, Integer active, Long manufactureId) {
        this.id = id;
        this.name = name;
        this.active = active;
        this.manufactureId = manufactureId;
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

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public Long getManufactureId() {
        return manufactureId;
    }

    public void setManufactureId(Long manufactureId) {
        this.manufactureId = manufactureId;
    }

    public List<Resolution> getResolutionsJSON() {
        return resolutionsJSON;
    }

    public Manufacture getManufactureJson() {
        return manufactureJson;
    }

    /** To-one relationship, resolved on first access. */
    public Manufacture getManufacture() {
        Long __key = this.manufactureId;
        // Loads when nothing is resolved yet or the id has moved. For example, resolved for 3 with
        // manufactureId now 5 loads manufacture 5. A null manufactureId comes here on every call,
        // because the resolved key then stays null.
        if (manufacture__resolvedKey == null || !manufacture__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ManufactureDao targetDao = daoSession.getManufactureDao();
            Manufacture manufactureNew = targetDao.load(__key);
            // The object and its key are written together under the lock, so they stay paired.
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
            manufactureId = manufacture == null ? null : manufacture.getId();
            // Setting the resolved key to the new id stops getManufacture from querying again for
            // the object just given.
            manufacture__resolvedKey = manufactureId;
        }
    }

    /** To-many relationship, resolved on first access. */
    public List<Resolution> getResolutions() {
        if (resolutions == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ResolutionDao targetDao = daoSession.getResolutionDao();
            // Queries by this camera's id. The list is kept until resetResolutions, so rows
            // written after the first access are not seen before then.
            List<Resolution> resolutionsNew = targetDao._queryCamera_Resolutions(id);
            synchronized (this) {
                // Checked again under the lock, so when two threads load at once the first stored
                // list wins and both return it.
                if (resolutions == null) {
                    resolutions = resolutionsNew;
                }
            }
        }
        return resolutions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetResolutions() {
        resolutions = null;
    }

}
