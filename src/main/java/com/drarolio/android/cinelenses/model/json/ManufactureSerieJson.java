package com.drarolio.android.cinelenses.model.json;

/**
 * Sale state of a serie at a manufacturer: the serie id, the manufacturer name and the sale URL
 * kept while active.
 */
public class ManufactureSerieJson {

    private Long serie;
    private Boolean active;
    private String urlSale;
    private String manufacturer;

    public Long getSerie() {
        return serie;
    }

    public Boolean getActive() {
        return active;
    }

    public String getUrlSale() {
        return urlSale;
    }

    public String getManufacturer() {
        return manufacturer;
    }
}
