package com.drarolio.android.cinelenses.task;

import android.content.Context;

import com.drarolio.android.cinelenses.model.json.LensFilm;
import com.drarolio.android.cinelenses.model.json.ResponseList;
import com.drarolio.android.cinelenses.integration.ICallService;
import com.drarolio.android.cinelenses.task.common.CallTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;

import retrofit2.Call;

/**
 * Loads the lenses recorded in the works of a film, given its id in the film database.
 */
public class SearchLensFilmTask extends CallTask<String, ResponseList<LensFilm>> {

    public SearchLensFilmTask(Context context, ListenerTask<ResponseList<LensFilm>> listener, boolean loading) {
        super(context, listener, loading);
    }

    @Override
    protected Call<ResponseList<LensFilm>> createCall(ICallService service, String[] params) {
        return service.getLensesOfFilm(params[0]);
    }
}
