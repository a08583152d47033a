/*
 * Stand-in for OkGo's Response (com.lzy.okgo.model), written from the events program's calls:
 * the converted body of one HTTP exchange, or the reason it failed.
 */
package com.lzy.okgo.model;

/**
 * The outcome of one request.
 */
public final class Response<T> {

    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawResponse);
    }

    /** The converted body; null when the request failed. */
    public T body() {
        return body;
    }

    /** True when the server answered 2xx and the body was converted. */
    public boolean isSuccessful() {
        return exception == null;
    }

    /** The HTTP reason phrase, or the failure's message when no answer came. */
    public String message() {
        if (rawResponse != null) {
            return rawResponse.message();
        }
        return exception == null ? null : exception.getMessage();
    }
}
