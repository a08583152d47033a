/*
 * Stand-in for OkGo's BitmapCallback (com.lzy.okgo.callback), written from the events program's
 * calls: decodes the answer as a picture.
 */
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A callback whose body is the answer decoded as a Bitmap (null when it is no picture).
 */
public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    public BitmapCallback() {
    }

    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        if (response.body() == null) {
            return null;
        }
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
