/*
 * Holds one CITY row (id, name and country id) and loads two related lists on first use, both
 * keyed by the city id: its shops and its translation rows. CityDao gives each entity it attaches
 * a DaoSession through __setDaoSession, and the two list getters use that session's DAOs to query
 * the related rows once and then keep the result in their fields. Without a session, getShops
 * throws DaoException, while getTransalation falls back to an empty list.
 */
package com.drarolio.android.cinelenses.model;

import org.greenrobot.greendao.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "CITY".
 */
public class City {

    private Long id;
    private String name;
    private Long countryId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null means not yet loaded; getShops fills it once and returns that same list on every later
     * call.
     */
    private List<Shop> shops;
    private List<Transalation> transalation;

    public City() {
    }

    public City(Long id, String name, Long countryId) {
        this.id = id;
        this.name = name;
        this.countryId = countryId;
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

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }

    /** To-many relationship, resolved on first access. */
    public List<Shop> getShops() {
        if (shops == null) {
            // The session is read into a local once, so the null check and the DAO lookup below
            // see the same value.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ShopDao targetDao = daoSession.getShopDao();
            // The query runs outside the lock; if two threads race, both query but only the first
            // result is stored, so every caller ends up with the same list instance.
            List<Shop> shopsNew = targetDao._queryCity_Shops(id);
            synchronized (this) {
                if (shops == null) {
                    shops = shopsNew;
                }
            }
        }
        return shops;
    }

    /** To-many relationship, resolved on first access. */
    public List<Transalation> getTransalation() {
        // Null until first access; after that the cached list is returned without another query.
        if (transalation == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Built by Gson: no session to query, the list only holds what is added to it.
                transalation = new ArrayList<Transalation>();
                return transalation;
            }
            TransalationDao targetDao = daoSession.getTransalationDao();
            // Fetches the translation rows whose city link equals this entity's id, then keeps the
            // first result stored, as getShops does.
            List<Transalation> transalationNew = targetDao._queryCity_Transalation(id);
            synchronized (this) {
                if (transalation == null) {
                    transalation = transalationNew;
                }
            }
        }
        return transalation;
    }

}
