/*
 * Posts a Message to service.sendMessage under the stored session token. The thread is picked by
 * the message's idproduct, and the answer carries the message as the forum lists it.
 */
package com.drarolio.android.cinelenses.task;

import android.content.Context;

import com.drarolio.android.cinelenses.model.json.Message;
import com.drarolio.android.cinelenses.model.json.MessageForum;
import com.drarolio.android.cinelenses.model.json.ResponseObject;
import com.drarolio.android.cinelenses.task.common.SessionStorage;
import com.drarolio.android.cinelenses.integration.ICallService;
import com.drarolio.android.cinelenses.task.common.CallTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;

import retrofit2.Call;

/**
 * Posts a forum message as the logged-in user.
 */
public class SendMessageTask extends CallTask<Message, ResponseObject<MessageForum>> {

    public SendMessageTask(Context context, ListenerTask<ResponseObject<MessageForum>> listener, boolean loading) {
        super(context, listener, loading);
    }

    @Override
    protected Call<ResponseObject<MessageForum>> createCall(ICallService service, Message[] params) {
        // The token is read in the background as the call is built and is null when nobody is
        // logged in. A 2xx answer whose state is not 1 still reaches successTask.
        return service.sendMessage(SessionStorage.getInstance(context).getToken(), params[0]);
    }
}
