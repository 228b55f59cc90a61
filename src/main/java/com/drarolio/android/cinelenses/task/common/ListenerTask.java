package com.drarolio.android.cinelenses.task.common;

/**
 * Answer of a task, given on the UI thread: the parsed body of a successful call, or a failure.
 */
public interface ListenerTask<T> {

    void successTask(T result);

    void failTask();
}
