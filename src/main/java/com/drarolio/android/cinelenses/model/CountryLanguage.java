/*
 * Holds one COUNTRY_LANGUAGE row: an id, a language value, a name and the id of the Country it
 * belongs to. CountryLanguageDao reads and writes these fields, and Country.getTransalations
 * collects the rows whose countryId matches the country.
 */
package com.drarolio.android.cinelenses.model;

/**
 * Entity mapped to table "COUNTRY_LANGUAGE".
 */
public class CountryLanguage {

    private Long id;
    private String language;
    private String name;
    private Long countryId;

    public CountryLanguage() {
    }

    /**
     * Used by CountryLanguageDao.readEntity with values in table column order.
     */
    public CountryLanguage(Long id, String language, String name, Long countryId) {
        this.id = id;
        this.language = language;
        this.name = name;
        this.countryId = countryId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    /**
     * Leaves id null, so an insert leaves the key unbound and SQLite assigns one, which the DAO
     * then copies back into id.
     */
    public CountryLanguage(String language, String name, Long countryId) {
        this.language = language;
        this.name = name;
        this.countryId = countryId;
    }

}
