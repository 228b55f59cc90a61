/*
 * Sends one Work to service.addWork under the stored session token. Only params[0] is read, and a
 * 2xx answer hands the raw ResponseBody to successTask.
 */
package com.drarolio.android.cinelenses.task;

import android.content.Context;

import com.drarolio.android.cinelenses.model.json.Work;
import com.drarolio.android.cinelenses.task.common.SessionStorage;

import okhttp3.ResponseBody;
import com.drarolio.android.cinelenses.integration.ICallService;
import com.drarolio.android.cinelenses.task.common.CallTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;

import retrofit2.Call;

/**
 * Stores a work of the logged-in user: a film and the lenses used in it.
 */
public class AddWorkTask extends CallTask<Work, ResponseBody> {

    public AddWorkTask(Context context, ListenerTask<ResponseBody> listener, boolean loading) {
        super(context, listener, loading);
    }

    @Override
    protected Call<ResponseBody> createCall(ICallService service, Work[] params) {
        // The token is read in the background as the call is built. When nobody is logged in,
        // getToken() gives null and that null is passed on.
        return service.addWork(SessionStorage.getInstance(context).getToken(), params[0]);
    }
}
