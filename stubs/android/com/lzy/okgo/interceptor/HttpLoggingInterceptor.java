/*
 * Stand-in for OkGo's HttpLoggingInterceptor (com.lzy.okgo.interceptor), written from the events
 * program's calls: an OkHttp interceptor that logs each exchange through java.util.logging.
 */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs requests and answers as much as the print level says, at the given log level.
 */
public class HttpLoggingInterceptor implements Interceptor {

    /** How much is logged: nothing, the request line and status, or the headers as well. */
    public enum Level {
        NONE, BASIC, HEADERS
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = printLevel == Level.HEADERS;
        logger.log(colorLevel, "--> " + request.method() + " " + request.url()
                + (headers ? "\n" + request.headers() : ""));
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        logger.log(colorLevel, "<-- " + response.code() + " " + response.message() + " "
                + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)"
                + (headers ? "\n" + response.headers() : ""));
        return response;
    }
}
