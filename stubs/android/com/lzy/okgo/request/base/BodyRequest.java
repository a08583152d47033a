/*
 * Stand-in for OkGo's BodyRequest (com.lzy.okgo.request.base), written from the events program's
 * calls: a request with a body, which is the JSON given to upJson, or else the params as a form
 * (multipart when a file is among them).
 */
package com.lzy.okgo.request.base;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A request that sends a body; R is the concrete request type the builder methods return.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final LinkedHashMap<String, File> files = new LinkedHashMap<>();
    private String json;

    public BodyRequest(String url) {
        super(url);
    }

    /** Sends json as the body; the params then go in the url's query. */
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /** Adds a file part (the body becomes multipart); a null file is left out. */
    public R params(String key, File file) {
        if (file != null) {
            files.put(key, file);
        }
        return (R) this;
    }

    /** The body for the given HTTP method (POST for PostRequest). */
    protected okhttp3.Request generateRequest(String method) {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        RequestBody body;
        if (json != null) {
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    query.addQueryParameter(entry.getKey(), value);
                }
            }
            body = RequestBody.create(JSON, json);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue()));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(query.build()).method(method, body).tag(tag).build();
    }
}
