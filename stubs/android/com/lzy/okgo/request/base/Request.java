/*
 * Stand-in for OkGo's Request (com.lzy.okgo.request.base), written from the events program's
 * calls: collects url, tag, params and converter, then sends through OkHttp (retrying on network
 * failure as OkGo.setRetryCount says) and reports to the callback on the main thread.
 */
package com.lzy.okgo.request.base;

import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

/**
 * One request being built; R is the concrete request type the builder methods return.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    /** The common params first (OkGo.addCommonParams), then this request's own. */
    protected final HttpParams params = new HttpParams();
    private Converter<T> converter;

    public Request(String url) {
        this.url = url;
        params.put(OkGo.getInstance().getCommonParams());
    }

    /** The OkHttp request this stands for. */
    protected abstract okhttp3.Request generateRequest();

    /** Marks the request so that OkGo.cancelTag(tag) cancels it. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    /** How the answer is turned into T; without one the callback converts it. */
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Call<T> adapt() {
        return new RequestCall();
    }

    public void execute(Callback<T> callback) {
        adapt().execute(callback);
    }

    /** Sends the request, retrying on network failure; the OkHttp call is passed to holder[0]. */
    private okhttp3.Response send(okhttp3.Call[] holder) throws IOException {
        OkGo okGo = OkGo.getInstance();
        okhttp3.Request raw = generateRequest();
        IOException failure = null;
        for (int i = 0; i <= okGo.getRetryCount(); i++) {
            holder[0] = okGo.getOkHttpClient().newCall(raw);
            try {
                return holder[0].execute();
            } catch (IOException e) {
                failure = e;
                if (holder[0].isCanceled()) {
                    break;
                }
            }
        }
        throw failure;
    }

    /** Sends and converts; any failure is returned as an error Response. */
    private Response<T> exchange(Converter<T> conv, okhttp3.Call[] holder) {
        okhttp3.Response raw = null;
        try {
            raw = send(holder);
            if (!raw.isSuccessful()) {
                throw new IOException("HTTP " + raw.code() + " " + raw.message() + " for " + url);
            }
            return Response.success(conv.convertResponse(raw), raw);
        } catch (Throwable e) {
            Log.w("OkGo", url + ": " + e);
            return Response.error(e, raw);
        } finally {
            if (raw != null) {
                raw.close();
            }
        }
    }

    /** The Call of this request. */
    private final class RequestCall implements Call<T> {

        @Override
        public Response<T> execute() {
            return exchange(converter, new okhttp3.Call[1]);
        }

        @Override
        public void execute(Callback<T> callback) {
            Converter<T> conv = converter != null ? converter : callback;
            Runnable start = () -> {
                callback.onStart(Request.this);
                OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(() -> {
                    okhttp3.Call[] holder = new okhttp3.Call[1];
                    Response<T> response = exchange(conv, holder);
                    OkGo.getInstance().getDelivery().post(() -> {
                        if (holder[0] != null && holder[0].isCanceled()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                        callback.onFinish();
                    });
                });
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                start.run();
            } else {
                OkGo.getInstance().getDelivery().post(start);
            }
        }
    }
}
