package com.drarolio.android.cinelenses.model.json;

/**
 * Server answer carrying one object: state 1 means the request was accepted.
 */
public class ResponseObject<T> {

    private Integer state;
    private T info;

    public Integer getState() {
        return state;
    }

    public T getInfo() {
        return info;
    }
}
