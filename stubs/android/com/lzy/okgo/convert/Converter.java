/*
 * Stand-in for OkGo's Converter (com.lzy.okgo.convert), written from the events program's calls.
 */
package com.lzy.okgo.convert;

/**
 * Turns an HTTP answer into the value the caller wants.
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
