package com.drarolio.android.cinelenses.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "COUNTRY".
 */
public class Country {

    private Long id;
    private String name;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<CountryLanguage> transalations;

    public Country() {
    }

    public Country(Long id, String name) {
        this.id = id;
        this.name = name;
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

    /** To-many relationship, resolved on first access. */
    public List<CountryLanguage> getTransalations() {
        if (transalations == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Built by Gson: no session to query, the list only holds what is added to it.
                transalations = new ArrayList<CountryLanguage>();
                return transalations;
            }
            CountryLanguageDao targetDao = daoSession.getCountryLanguageDao();
            List<CountryLanguage> transalationsNew = targetDao._queryCountry_Transalations(id);
            synchronized (this) {
                if (transalations == null) {
                    transalations = transalationsNew;
                }
            }
        }
        return transalations;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTransalations() {
        transalations = null;
    }

}
