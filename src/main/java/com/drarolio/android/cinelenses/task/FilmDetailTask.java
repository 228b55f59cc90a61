/*
 * Fetches one film from the film database, not the app server. The base URL comes from the
 * film_server_url resource and params[0] is the film id.
 */
package com.drarolio.android.cinelenses.task;

import android.content.Context;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.DetailFilm;
import com.drarolio.android.cinelenses.integration.ICallService;
import com.drarolio.android.cinelenses.task.common.CallTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;

import retrofit2.Call;

/**
 * Looks up one film by its id in the film database.
 */
public class FilmDetailTask extends CallTask<String, DetailFilm> {

    public FilmDetailTask(Context context, ListenerTask<DetailFilm> listener, boolean loading) {
        super(context, listener, loading);
    }

    @Override
    protected Call<DetailFilm> createCall(ICallService service, String[] params) {
        // Only the first param is read; any further values are ignored.
        return service.getFilm(context.getString(R.string.film_server_url), params[0]);
    }
}
