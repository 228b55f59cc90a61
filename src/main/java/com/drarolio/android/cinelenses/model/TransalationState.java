/*
 * Holds one link row pairing a transalation id with a state id. All three fields are nullable
 * Longs, and id stays null until the DAO inserts the row and writes SQLite's row id back through
 * setId.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "TRANSALATION_STATE".
 */
public class TransalationState {

    /**
     * A null id marks an entity that has not been stored yet; TransalationStateDao.hasKey tests
     * exactly this.
     */
    private Long id;
    private Long transalationId;
    private Long stateId;

    public TransalationState(Long id, Long transalationId, Long stateId) {
        this.id = id;
        this.transalationId = transalationId;
        this.stateId = stateId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTransalationId() {
        return transalationId;
    }

    public void setTransalationId(Long transalationId) {
        this.transalationId = transalationId;
    }

    public Long getStateId() {
        return stateId;
    }

    public void setStateId(Long stateId) {
        this.stateId = stateId;
    }

}
