package com.drarolio.android.cinelenses.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "STATE".
 */
public class State {

    private Long id;
    private String name;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<Transalation> transalation;

    public State() {
    }

    public State(Long id, String name) {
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
    public List<Transalation> getTransalation() {
        if (transalation == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Built by Gson: no session to query, the list only holds what is added to it.
                transalation = new ArrayList<Transalation>();
                return transalation;
            }
            TransalationDao targetDao = daoSession.getTransalationDao();
            List<Transalation> transalationNew = targetDao._queryState_Transalation(id);
            synchronized (this) {
                if (transalation == null) {
                    transalation = transalationNew;
                }
            }
        }
        return transalation;
    }

}
