package com.drarolio.android.cinelenses.task.common;

import android.content.Context;
import android.os.AsyncTask;

import com.drarolio.android.cinelenses.integration.ICallService;
import com.drarolio.android.cinelenses.integration.RetrofitUtil;
import com.drarolio.android.cinelenses.view.components.dialog.DialogLoading;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs one server call off the UI thread and answers the listener on it: the body of a 2xx
 * answer goes to successTask; any other status, an empty body or an error to failTask. With
 * loading set, DialogLoading is shown while the call runs.
 */
public abstract class CallTask<P, T> extends AsyncTask<P, Void, T> {

    protected final Context context;
    private final ListenerTask<T> listener;
    private final boolean loading;

    public CallTask(Context context, ListenerTask<T> listener, boolean loading) {
        this.context = context;
        this.listener = listener;
        this.loading = loading;
    }

    protected abstract Call<T> createCall(ICallService service, P[] params);

    @Override
    protected void onPreExecute() {
        if (loading) {
            DialogLoading.showLoading(context);
        }
    }

    @Override
    protected T doInBackground(P... params) {
        try {
            Response<T> response = createCall(RetrofitUtil.getInstanceCallService(context), params).execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        if (loading) {
            DialogLoading.dimissLoading();
        }
        if (result != null) {
            listener.successTask(result);
        } else {
            listener.failTask();
        }
    }
}
