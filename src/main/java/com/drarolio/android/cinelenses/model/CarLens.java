/*
 * Holds one row of the CAR_LENS table as three nullable Long values: the row id, a car id and a
 * lens id. CarLensDao builds these objects from cursor rows and reads their getters when binding
 * statements.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "CAR_LENS".
 */
public class CarLens {

    private Long id;
    private Long carId;
    private Long lensId;

    public CarLens() {
    }

    public CarLens(Long id, Long carId, Long lensId) {
        this.id = id;
        this.carId = carId;
        this.lensId = lensId;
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

    public Long getLensId() {
        return lensId;
    }

    public void setLensId(Long lensId) {
        this.lensId = lensId;
    }

}
