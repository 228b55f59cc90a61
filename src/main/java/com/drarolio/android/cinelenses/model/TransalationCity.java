/*
 * Holds one TRANSALATION_CITY row that pairs a translation id with a city id, so a city can have
 * many translations and a translation can serve many cities.
 * TransalationDao._queryCity_Transalation joins through these rows to list a city's translations.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "TRANSALATION_CITY".
 */
public class TransalationCity {

    private Long id;
    private Long transalationId;
    private Long cityId;

    public TransalationCity(Long id, Long transalationId, Long cityId) {
        this.id = id;
        this.transalationId = transalationId;
        this.cityId = cityId;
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

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

}
