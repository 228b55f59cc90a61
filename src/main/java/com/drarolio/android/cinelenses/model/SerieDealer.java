package com.drarolio.android.cinelenses.model;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "SERIE_DEALER".
 */
public class SerieDealer {

    private Long id;
    private Long serieId;
    private Long dealerId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Serie serie;
    private Long serie__resolvedKey;

    private Dealer dealer;
    private Long dealer__resolvedKey;

    public SerieDealer() {
    }

    public SerieDealer(Long id, Long serieId, Long dealerId) {
        this.id = id;
        this.serieId = serieId;
        this.dealerId = dealerId;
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

    public Long getSerieId() {
        return serieId;
    }

    public void setSerieId(Long serieId) {
        this.serieId = serieId;
    }

    public Long getDealerId() {
        return dealerId;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    /** To-one relationship, resolved on first access. */
    public Serie getSerie() {
        Long __key = this.serieId;
        if (serie__resolvedKey == null || !serie__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SerieDao targetDao = daoSession.getSerieDao();
            Serie serieNew = targetDao.load(__key);
            synchronized (this) {
                serie = serieNew;
                serie__resolvedKey = __key;
            }
        }
        return serie;
    }

    public void setSerie(Serie serie) {
        synchronized (this) {
            this.serie = serie;
            serieId = serie == null ? null : serie.getId();
            serie__resolvedKey = serieId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Dealer getDealer() {
        Long __key = this.dealerId;
        if (dealer__resolvedKey == null || !dealer__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DealerDao targetDao = daoSession.getDealerDao();
            Dealer dealerNew = targetDao.load(__key);
            synchronized (this) {
                dealer = dealerNew;
                dealer__resolvedKey = __key;
            }
        }
        return dealer;
    }

    public void setDealer(Dealer dealer) {
        synchronized (this) {
            this.dealer = dealer;
            dealerId = dealer == null ? null : dealer.getId();
            dealer__resolvedKey = dealerId;
        }
    }

}
