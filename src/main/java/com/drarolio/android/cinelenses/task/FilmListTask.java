/*
 * Runs a title search against the film database, whose base URL is the film_server_url resource;
 * params[0] is the search text.
 */
package com.drarolio.android.cinelenses.task;

import android.content.Context;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.SearchFilm;
import com.drarolio.android.cinelenses.integration.ICallService;
import com.drarolio.android.cinelenses.task.common.CallTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;

import retrofit2.Call;

/**
 * Searches the film database for films whose title holds the text given.
 */
public class FilmListTask extends CallTask<String, SearchFilm> {

    public FilmListTask(Context context, ListenerTask<SearchFilm> listener, boolean loading) {
        super(context, listener, loading);
    }

    @Override
    protected Call<SearchFilm> createCall(ICallService service, String[] params) {
        // A search with no match still has a body, so it reaches successTask with getSearch() null
        // rather than failTask.
        return service.searchFilms(context.getString(R.string.film_server_url), params[0]);
    }
}
