/*
 * Posts an Email body to service.recover and hands the raw ResponseBody on unparsed.
 */
package com.drarolio.android.cinelenses.task;

import android.content.Context;

import com.drarolio.android.cinelenses.model.json.Email;

import okhttp3.ResponseBody;
import com.drarolio.android.cinelenses.integration.ICallService;
import com.drarolio.android.cinelenses.task.common.CallTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;

import retrofit2.Call;

/**
 * Asks for a new password for an e-mail; the server refuses an unknown one.
 */
public class RecoverTask extends CallTask<Email, ResponseBody> {

    public RecoverTask(Context context, ListenerTask<ResponseBody> listener, boolean loading) {
        super(context, listener, loading);
    }

    @Override
    protected Call<ResponseBody> createCall(ICallService service, Email[] params) {
        // Whether the e-mail was accepted is judged only by the HTTP status, since the body is
        // never read here.
        return service.recover(params[0]);
    }
}
