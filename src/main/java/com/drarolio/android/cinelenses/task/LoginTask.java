/*
 * Posts the typed credentials to service.login; no token is sent, since none exists yet.
 */
package com.drarolio.android.cinelenses.task;

import android.content.Context;

import com.drarolio.android.cinelenses.model.json.Login;
import com.drarolio.android.cinelenses.model.json.LoginResult;
import com.drarolio.android.cinelenses.model.json.ResponseObject;
import com.drarolio.android.cinelenses.integration.ICallService;
import com.drarolio.android.cinelenses.task.common.CallTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;

import retrofit2.Call;

/**
 * Logs in with an e-mail and password; the answer carries the session token.
 */
public class LoginTask extends CallTask<Login, ResponseObject<LoginResult>> {

    public LoginTask(Context context, ListenerTask<ResponseObject<LoginResult>> listener, boolean loading) {
        super(context, listener, loading);
    }

    @Override
    protected Call<ResponseObject<LoginResult>> createCall(ICallService service, Login[] params) {
        // CallTask counts any 2xx answer with a body as success, so a refused login still reaches
        // successTask. Callers check getState() == 1 before taking the token from getInfo().
        return service.login(params[0]);
    }
}
