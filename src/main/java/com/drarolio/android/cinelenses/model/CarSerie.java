/*
 * Holds one row of the CAR_SERIE table as three nullable Long values: the row id, a car id and a
 * serie id. CarSerieDao builds these objects from cursor rows and reads their getters when binding
 * statements.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "CAR_SERIE".
 */
public class CarSerie {

    private Long id;
    private Long carId;
    private Long serieId;

    public CarSerie() {
    }

    public CarSerie(Long id, Long carId, Long serieId) {
        this.id = id;
        this.carId = carId;
        this.serieId = serieId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCarId() {
        return carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public Long getSerieId() {
        return serieId;
    }

    public void setSerieId(Long serieId) {
        this.serieId = serieId;
    }

}
