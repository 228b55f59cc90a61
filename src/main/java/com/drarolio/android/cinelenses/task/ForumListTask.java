/*
 * Loads one page of forum threads from the app server. params[0] is the offset of the page's first
 * thread, and the answer's total tells the caller how many threads there are in all.
 */
package com.drarolio.android.cinelenses.task;

import android.content.Context;

import com.drarolio.android.cinelenses.model.json.Forum;
import com.drarolio.android.cinelenses.model.json.ResponseList;
import com.drarolio.android.cinelenses.integration.ICallService;
import com.drarolio.android.cinelenses.task.common.CallTask;
import com.drarolio.android.cinelenses.task.common.ListenerTask;

import retrofit2.Call;

/**
 * Loads the page of forum threads that starts at the offset given.
 */
public class ForumListTask extends CallTask<Integer, ResponseList<Forum>> {

    public ForumListTask(Context context, ListenerTask<ResponseList<Forum>> listener, boolean loading) {
        super(context, listener, loading);
    }

    @Override
    protected Call<ResponseList<Forum>> createCall(ICallService service, Integer[] params) {
        // No session token goes with this call, and only the first param is read.
        return service.getForums(params[0]);
    }
}
