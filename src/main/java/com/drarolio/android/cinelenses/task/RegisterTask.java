/*
 * Posts the sign-up form to service.register. The answer has the same shape as a login: a state
 * plus a LoginResult with token and user name.
 */
package com.drarolio.android.cinelenses.task;

import android.content.Context;

import com.drarolio.android.cinelenses.model.json.LoginResult;
import com.drarolio.android.cinelenses.model.json.Register;
import com.drarolio.android.cinelenses.model.json.ResponseObject;
import com.drarolio.android.cinelenses.integration.ICallService;
import com.drarolio.android.cinelenses.task.common.CallTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;

import retrofit2.Call;

/**
 * Registers a new user; the server refuses an e-mail already in use.
 */
public class RegisterTask extends CallTask<Register, ResponseObject<LoginResult>> {

    public RegisterTask(Context context, ListenerTask<ResponseObject<LoginResult>> listener, boolean loading) {
        super(context, listener, loading);
    }

    @Override
    protected Call<ResponseObject<LoginResult>> createCall(ICallService service, Register[] params) {
        // Any 2xx answer counts as success, so a refused e-mail can still reach successTask; only
        // getState() == 1 means the request was accepted.
        return service.register(params[0]);
    }
}
