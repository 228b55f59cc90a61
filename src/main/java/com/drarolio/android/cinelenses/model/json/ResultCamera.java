package com.drarolio.android.cinelenses.model.json;

import com.drarolio.android.cinelenses.model.Camera;

import java.util.ArrayList;

/**
 * Answer of getCameras: every camera, each with its active flag.
 */
public class ResultCamera {

    private String result;
    private ArrayList<Camera> data;

    public String getResult() {
        return result;
    }

    public ArrayList<Camera> getData() {
        return data;
    }
}
