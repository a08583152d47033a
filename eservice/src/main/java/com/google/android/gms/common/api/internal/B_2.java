package com.google.android.gms.common.api.internal;

import app.menu.PreferenceStore;

/**
 * Background start-up job run on its own thread; kind 22 loads the PreferenceStore the
 * application has just given its SharedPreferences.
 */
public final class B_2 implements Runnable {
    public final Object target;
    public final int kind;

    public B_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 22) {
            ((PreferenceStore) target).load();
        }
    }
}
