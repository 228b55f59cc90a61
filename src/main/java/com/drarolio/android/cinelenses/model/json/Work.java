package com.drarolio.android.cinelenses.model.json;

import java.util.ArrayList;

/**
 * A work of the user: the job done in a film and the lenses used in it.
 */
public class Work {

    private String job;
    private ImdbToSend imdb;
    private ArrayList<ImdbLens> lenses;

    public void setJob(String job) {
        this.job = job;
    }

    public void setImdb(ImdbToSend imdb) {
        this.imdb = imdb;
    }

    public ArrayList<ImdbLens> getLenses() {
        return lenses;
    }

    public void setLenses(ArrayList<ImdbLens> lenses) {
        this.lenses = lenses;
    }

    /**
     * A copy to send, with its own lens list, so the screen can go on editing this one.
     */
    public Work copyToSend() {
        Work copy = new Work();
        copy.job = job;
        copy.imdb = imdb;
        copy.lenses = new ArrayList<>(lenses);
        return copy;
    }
}
