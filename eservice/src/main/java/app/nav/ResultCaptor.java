/*
 * Stores each delivered response in the shared AtomicReference, where the caller can read it once
 * the callback has run. Every kind does the same.
 */
package app.nav;

import java.util.concurrent.atomic.AtomicReference;

import app.data.ApiResponse2;
import app.util2.ResultCallback;

public final class ResultCaptor implements ResultCallback {
    public final int kind;
    public final AtomicReference holder;

    public ResultCaptor(AtomicReference holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onResult(ApiResponse2 apiResponse2) {
        switch (this.kind) {
            case 0:
                // set replaces any earlier value, so the reference holds the last response
                // delivered.
                this.holder.set(apiResponse2);
                return;
            case 1:
                this.holder.set(apiResponse2);
                return;
            case 2:
                this.holder.set(apiResponse2);
                return;
            default:
                this.holder.set(apiResponse2);
                return;
        }
    }
}
