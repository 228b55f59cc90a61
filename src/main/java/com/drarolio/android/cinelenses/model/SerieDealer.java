/*
 * Holds one row of the SERIE_DEALER link table, pairing a Serie id with a Dealer id. The object
 * setters copy only the id and keep no reference to the object.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "SERIE_DEALER".
 */
public class SerieDealer {

    /**
     * Primary key, null until the row is inserted.
     */
    private Long id;
    private Long serieId;
    private Long dealerId;

    public SerieDealer() {
    }

    public SerieDealer(Long id, Long serieId, Long dealerId) {
        this.id = id;
        this.serieId = serieId;
        this.dealerId = dealerId;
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

    public void setSerie(Serie serie) {
        // Copies only the id; a Serie not yet inserted has a null id, so the link gets null. A
        // null argument clears it.
        serieId = serie == null ? null : serie.getId();
    }

    public void setDealer(Dealer dealer) {
        // Same rule as setSerie: only the Dealer's id is kept, and null clears it.
        dealerId = dealer == null ? null : dealer.getId();
    }

}
