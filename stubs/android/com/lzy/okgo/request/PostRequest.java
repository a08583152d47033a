/*
 * Stand-in for OkGo's PostRequest (com.lzy.okgo.request), written from the events program's calls.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

/**
 * A POST request.
 */
public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return generateRequest("POST");
    }
}
