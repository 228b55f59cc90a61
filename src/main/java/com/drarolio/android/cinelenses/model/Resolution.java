/*
 * Holds one row of the RESOLUTION table: a name, a numeric coberture and the id of the camera it
 * belongs to. ResolutionDao builds it from a cursor and gives it a DaoSession through
 * __setDaoSession. getCamera needs that session to load the Camera lazily. The loaded Camera is
 * cached against the key it was loaded for, so changing cameraId makes the next getCamera query
 * again, while setCamera updates object, id and cached key together.
 */
package com.drarolio.android.cinelenses.model;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "RESOLUTION".
 */
public class Resolution {

    /**
     * Primary key; null until the row is inserted, after which ResolutionDao.updateKeyAfterInsert
     * writes the SQLite row id here.
     */
    private Long id;
    private String name;
    private Double coberture;
    /**
     * Foreign key read by getCamera; setCamera keeps it in step with the cached camera object.
     */
    private Long cameraId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached Camera, paired with camera__resolvedKey, which holds the cameraId value that object
     * was loaded for; a null key means nothing has been resolved yet.
     */
    private Camera camera;
    private Long camera__resolvedKey;

    public Resolution() {
    }

    public Resolution(Long id, String name, Double coberture, Long cameraId) {
        this.id = id;
        this.name = name;
        this.coberture = coberture;
        this.cameraId = cameraId;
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

    public Double getCoberture() {
        return coberture;
    }

    public void setCoberture(Double coberture) {
        this.coberture = coberture;
    }

    public Long getCameraId() {
        return cameraId;
    }

    public void setCameraId(Long cameraId) {
        this.cameraId = cameraId;
    }

    /** To-one relationship, resolved on first access. */
    public Camera getCamera() {
        Long __key = this.cameraId;
        // Loads again when nothing has been resolved or cameraId changed since the last load; e.g.
        // resolved for 3, then setCameraId(5) makes 3 differ from 5, so load(5) runs.
        if (camera__resolvedKey == null || !camera__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // An entity made with new and never loaded or inserted through a DAO has no
                // session, so the lazy load cannot run.
                throw new DaoException("Entity is detached from DAO context");
            }
            CameraDao targetDao = daoSession.getCameraDao();
            Camera cameraNew = targetDao.load(__key);
            // The load runs outside the lock; the lock only makes the cached object and its key
            // change together.
            synchronized (this) {
                camera = cameraNew;
                camera__resolvedKey = __key;
            }
        }
        return camera;
    }

    public void setCamera(Camera camera) {
        synchronized (this) {
            this.camera = camera;
            // Passing null clears cameraId too; the resolved key is set to match, so the next
            // getCamera returns this object without a query.
            cameraId = camera == null ? null : camera.getId();
            camera__resolvedKey = cameraId;
        }
    }

}
