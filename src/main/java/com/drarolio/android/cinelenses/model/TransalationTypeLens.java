/*
 * Holds one link row pairing a transalation id with a lens-type id. The fields are nullable Longs,
 * and id stays null until TransalationTypeLensDao inserts the row and sets it from SQLite's row
 * id.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "TRANSALATION_TYPE_LENS".
 */
public class TransalationTypeLens {

    /**
     * Null means not yet stored; the DAO's hasKey checks this field.
     */
    private Long id;
    private Long transalationId;
    private Long typeLensId;

    public TransalationTypeLens(Long id, Long transalationId, Long typeLensId) {
        this.id = id;
        this.transalationId = transalationId;
        this.typeLensId = typeLensId;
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

    public Long getTypeLensId() {
        return typeLensId;
    }

    public void setTypeLensId(Long typeLensId) {
        this.typeLensId = typeLensId;
    }

}
