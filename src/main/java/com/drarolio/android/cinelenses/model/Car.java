package com.drarolio.android.cinelenses.model;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "CAR".
 */
public class Car {

    private Long id;
    private String name;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CarDao myDao;

    private List<Lens> lens;
    private List<Serie> series;

    public Car() {
    }

    public Car(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCarDao() : null;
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

    /** To-many relationship, resolved on first access. */
    public List<Lens> getLens() {
        if (lens == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LensDao targetDao = daoSession.getLensDao();
            List<Lens> lensNew = targetDao._queryCar_Lens(id);
            synchronized (this) {
                if (lens == null) {
                    lens = lensNew;
                }
            }
        }
        return lens;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLens() {
        lens = null;
    }

    /** To-many relationship, resolved on first access. */
    public List<Serie> getSeries() {
        if (series == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SerieDao targetDao = daoSession.getSerieDao();
            List<Serie> seriesNew = targetDao._queryCar_Series(id);
            synchronized (this) {
                if (series == null) {
                    series = seriesNew;
                }
            }
        }
        return series;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSeries() {
        series = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
