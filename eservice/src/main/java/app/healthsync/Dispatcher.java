package app.healthsync;

import app.widget.DateSelectListener;

import com.google.android.gms.tasks.OnFailureListener;

import app.result.ResultCallback;

import widget.MarqueeListener;

/**
 * Each instance handles only the callback chosen by kind: 2 birthday button, 11 marquee, 8 check-in
 * failure dialog (no-ops), 26 scan failure.
 */
public final class Dispatcher implements DateSelectListener, MarqueeListener, ResultCallback, OnFailureListener {
    // Selects which of the callbacks this instance performs.
    public final int kind;

    public Dispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
