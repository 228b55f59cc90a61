/*
 * Asks the app server for the films whose works list the lens with id params[0]. Each Imdb in the
 * answer carries the serial number of the lens used.
 */
package com.drarolio.android.cinelenses.task;

import android.content.Context;

import com.drarolio.android.cinelenses.model.json.Imdb;
import com.drarolio.android.cinelenses.model.json.ResponseList;
import com.drarolio.android.cinelenses.integration.ICallService;
import com.drarolio.android.cinelenses.task.common.CallTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;

import retrofit2.Call;

/**
 * Loads the films of the works that recorded a lens, given its id.
 */
public class SearchFilmsFormLensTask extends CallTask<Long, ResponseList<Imdb>> {

    public SearchFilmsFormLensTask(Context context, ListenerTask<ResponseList<Imdb>> listener, boolean loading) {
        super(context, listener, loading);
    }

    @Override
    protected Call<ResponseList<Imdb>> createCall(ICallService service, Long[] params) {
        // No session token goes with this call, and only the first id is read.
        return service.getFilmsOfLens(params[0]);
    }
}
