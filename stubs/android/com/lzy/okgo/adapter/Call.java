/*
 * Stand-in for OkGo's Call (com.lzy.okgo.adapter), written from the events program's calls.
 */
package com.lzy.okgo.adapter;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

/**
 * A prepared request, sent either at once on this thread or in the background.
 */
public interface Call<T> {

    /** Sends the request on this thread; a failure comes back as a Response with no body. */
    Response<T> execute() throws Exception;

    /** Sends the request in the background and tells callback on the main thread. */
    void execute(Callback<T> callback);
}
