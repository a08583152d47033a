/*
 * Drawer screen that flags shared fragments for refresh, builds its bottom navigation, drawer and
 * navigator, and selects its tab, pushing a HomeFragment by name if that throws. On start it runs
 * a TaskRunner on the UI thread unless started is true.
 */
package com.dorbeza.tcpassapp.tw.ui.base;

import app.dispatch.TaskRunner;

import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;

import app.home2.HomeFragment;

import android.os.Bundle;

import app.dynamite.DynamiteLoader;

public class RoastActivity extends DrawerBaseActivity {
    public static final int DEFAULT_STATE = 0;
    public boolean started = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupTransparentStatusBar();
        setContentView(2131427363);
        DynamiteLoader.logVerbose("onCreate " + getClass().getSimpleName());
        setupBottomNav();
        BaseFragment.pendingRefresh = true;
        setupDrawer();
        setupNavigator();
        try {
            this.bottomNav.setSelectedItemId(2131231474);
        } catch (Exception e) {
            pushFragmentByName(HomeFragment.class.getName());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.started) {
            return;
        }
        runOnUiThread(new TaskRunner(this, 8));
    }
}
