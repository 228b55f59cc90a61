package com.drarolio.android.cinelenses.model;

import androidx.annotation.NonNull;
import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DEALER".
 */
public class Dealer implements Comparable<Dealer> {

    private Long id;
    private String name;
    private String address;
    private String email;
    private String phone;
    private Boolean active;
    private String web;
    private Long countryId;
    private Long stateId;
    private Long cityId;

    // Read from the JSON of the server and of the seed file only; not stored.
    private Country countryJson;
    private State stateJson;
    private City cityJson;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Country country;
    private Long country__resolvedKey;

    private State state;
    private Long state__resolvedKey;

    private City city;
    private Long city__resolvedKey;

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

    public Country getCountryJson() {
        return countryJson;
    }

    public State getStateJson() {
        return stateJson;
    }

    public City getCityJson() {
        return cityJson;
    }

    /** To-one relationship, resolved on first access. */
    public Country getCountry() {
        Long __key = this.countryId;
        if (country__resolvedKey == null || !country__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CountryDao targetDao = daoSession.getCountryDao();
            Country countryNew = targetDao.load(__key);
            synchronized (this) {
                country = countryNew;
                country__resolvedKey = __key;
            }
        }
        return country;
    }

    public void setCountry(Country country) {
        synchronized (this) {
            this.country = country;
            countryId = country == null ? null : country.getId();
            country__resolvedKey = countryId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public State getState() {
        Long __key = this.stateId;
        if (state__resolvedKey == null || !state__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StateDao targetDao = daoSession.getStateDao();
            State stateNew = targetDao.load(__key);
            synchronized (this) {
                state = stateNew;
                state__resolvedKey = __key;
            }
        }
        return state;
    }

    public void setState(State state) {
        synchronized (this) {
            this.state = state;
            stateId = state == null ? null : state.getId();
            state__resolvedKey = stateId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public City getCity() {
        Long __key = this.cityId;
        if (city__resolvedKey == null || !city__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CityDao targetDao = daoSession.getCityDao();
            City cityNew = targetDao.load(__key);
            synchronized (this) {
                city = cityNew;
                city__resolvedKey = __key;
            }
        }
        return city;
    }

    public void setCity(City city) {
        synchronized (this) {
            this.city = city;
            cityId = city == null ? null : city.getId();
            city__resolvedKey = cityId;
        }
    }

    @Override
    public int compareTo(@NonNull Dealer other) {
        if (name == null) {
            return other.name == null ? 0 : 1;
        }
        return other.name == null ? -1 : name.compareTo(other.name);
    }

}
