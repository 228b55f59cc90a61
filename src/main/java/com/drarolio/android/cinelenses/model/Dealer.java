/*
 * Holds one dealer row of the DEALER table: contact fields plus the ids of its country, state and
 * city. DealerDao fills the ten stored fields through the full constructor or the setters. The
 * three *Json fields are outside that mapping. Comparable orders dealers by name, so sorted lists
 * are alphabetical with unnamed dealers last.
 */
package com.drarolio.android.cinelenses.model;

import androidx.annotation.NonNull;

/**
 * Entity mapped to table "DEALER".
 */
public class Dealer implements Comparable<Dealer> {

    /**
     * Null until the row is inserted; DealerDao then writes the SQLite row id back here.
     */
    private Long id;
    private String name;
    private String address;
    private String email;
    private String phone;
    private Boolean active;
    private String web;
    /**
     * Plain key values with no object link; setCountry, setState and setCity only change these
     * ids.
     */
    private Long countryId;
    private Long stateId;
    private Long cityId;

    // Read from the JSON of the server and of the seed file only; not stored.
    private Country countryJson;
    private State stateJson;
    private City cityJson;

    public Dealer() {
    }

    public Dealer(Long id, String name, String address, String email, String phone, Boolean active, String web, Long countryId, Long stateId, Long cityId) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.email = email;
        this.phone = phone;
        this.active = active;
        this.web = web;
        this.countryId = countryId;
        this.stateId = stateId;
        this.cityId = cityId;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }

    public Long getStateId() {
        return stateId;
    }

    public void setStateId(Long stateId) {
        this.stateId = stateId;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Country getCountryJson() {
        return countryJson;
    }

    public State getStateJson() {
        return stateJson;
    }

    public City getCityJson() {
        return cityJson;
    }

    public void setCountry(Country country) {
        // Stores only the key, so a null country, or a country whose id is still null, leaves
        // countryId null. countryJson is not touched.
        countryId = country == null ? null : country.getId();
    }

    public void setState(State state) {
        stateId = state == null ? null : state.getId();
    }

    public void setCity(City city) {
        cityId = city == null ? null : city.getId();
    }

    @Override
    public int compareTo(@NonNull Dealer other) {
        // Sorts a null name after any non-null one, and treats two null names as equal. For
        // example "Zeta" versus null gives -1, so "Zeta" comes first. Non-null names use
        // String.compareTo, which is case-sensitive, so "Zeta" sorts before "alpha".
        if (name == null) {
            return other.name == null ? 0 : 1;
        }
        return other.name == null ? -1 : name.compareTo(other.name);
    }

}
