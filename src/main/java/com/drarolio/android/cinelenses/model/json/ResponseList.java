package com.drarolio.android.cinelenses.model.json;

import java.util.List;

/**
 * Server answer carrying one page of a list: total is the size of the whole list.
 */
public class ResponseList<T> {

    private Integer total;
    private List<T> data;

    public Integer getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }
}
