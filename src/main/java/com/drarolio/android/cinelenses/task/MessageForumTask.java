/*
 * Loads one page of a thread's messages; params must be the product id, then the offset.
 */
package com.drarolio.android.cinelenses.task;

import android.content.Context;

import com.drarolio.android.cinelenses.model.json.MessageForum;
import com.drarolio.android.cinelenses.model.json.ResponseList;
import com.drarolio.android.cinelenses.integration.ICallService;
import com.drarolio.android.cinelenses.task.common.CallTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;

import retrofit2.Call;

/**
 * Loads a page of the messages of one thread: params are the product id and the offset.
 */
public class MessageForumTask extends CallTask<Integer, ResponseList<MessageForum>> {

    public MessageForumTask(Context context, ListenerTask<ResponseList<MessageForum>> listener, boolean loading) {
        super(context, listener, loading);
    }

    @Override
    protected Call<ResponseList<MessageForum>> createCall(ICallService service, Integer[] params) {
        // With only one param, params[1] throws inside doInBackground. The exception is caught
        // there, so the listener gets failTask.
        return service.getMessages(params[0], params[1]);
    }
}
