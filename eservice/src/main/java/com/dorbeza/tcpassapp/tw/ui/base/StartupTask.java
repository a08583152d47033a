package com.dorbeza.tcpassapp.tw.ui.base;

import app.menu.PreferenceStore;

/**
 * Background start-up job run on its own thread; kind 22 loads the PreferenceStore the
 * application has just given its SharedPreferences.
 */
public final class StartupTask implements Runnable {
    public final Object target;
    public final int kind;

    public StartupTask(Object target, int kind) {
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
