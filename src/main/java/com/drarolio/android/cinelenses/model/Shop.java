/*
 * Holds one row of the SHOP table: contact details, an active flag and the ids of its country,
 * state and city. Alongside those ids it carries Country, State and City objects that are separate
 * from the stored ids; setCountry, setState and setCity copy only an id into the stored fields.
 * getLens loads the shop's lenses once through LensDao with this id, which needs the session set
 * through __setDaoSession. Instances sort by name with null names last.
 */
package com.drarolio.android.cinelenses.model;

import androidx.annotation.NonNull;
import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "SHOP".
 */
public class Shop implements Comparable<Shop> {

    /**
     * Primary key, null until inserted; getLens queries with it.
     */
    private Long id;
    private String name;
    private String address;
    private String email;
    private String phone;
    private Boolean active;
    private String web;
    /**
     * Stored id, set directly or copied from a Country by setCountry.
     */
    private Long countryId;
    private Long stateId;
    private Long cityId;

    // Read from the JSON of the server and of the seed file only; not stored.
    private Country countryJson;
    private State stateJson;
    private City cityJson;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until the first getLens call; after that the cached list is returned and the database
     * is not queried again.
     */
    private List<Lens> lens;

    public Shop() {
    }

    public Shop(Long id, String name, String address, String email, String phone, Boolean active, String web, Long countryId, Long stateId, Long cityId) {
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

    /**
     * Returns the object held in the field, not a lookup from countryId, so the two can disagree.
     */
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
        // Copies only the id; a Country not yet inserted gives null, and a null argument clears
        // countryId.
        countryId = country == null ? null : country.getId();
    }

    public void setState(State state) {
        // Same rule as setCountry, for stateId.
        stateId = state == null ? null : state.getId();
    }

    public void setCity(City city) {
        // Same rule as setCountry, for cityId.
        cityId = city == null ? null : city.getId();
    }

    /** To-many relationship, resolved on first access. */
    public List<Lens> getLens() {
        // The query runs without holding the lock; the lock only guards storing the result.
        if (lens == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LensDao targetDao = daoSession.getLensDao();
            List<Lens> lensNew = targetDao._queryShop_Lens(id);
            synchronized (this) {
                // Checked again under the lock so that when two threads race, the first stored
                // list is kept and both callers return it.
                if (lens == null) {
                    lens = lensNew;
                }
            }
        }
        return lens;
    }

    @Override
    public int compareTo(@NonNull Shop other) {
        // Null names sort after any non-null name and two null names compare equal; e.g. [null,
        // "B", "A"] sorts to ["A", "B", null].
        if (name == null) {
            return other.name == null ? 0 : 1;
        }
        // String.compareTo is case-sensitive, so uppercase initials sort before lowercase ones.
        return other.name == null ? -1 : name.compareTo(other.name);
    }

}
