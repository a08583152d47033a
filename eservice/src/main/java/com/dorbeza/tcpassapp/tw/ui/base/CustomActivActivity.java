/*
 * Drawer-based screen that inflates its layout, flags shared fragments for refresh and builds the
 * drawer and navigator. On start it runs a TaskRunner unless started is true.
 */
package com.dorbeza.tcpassapp.tw.ui.base;

import app.dispatch.TaskRunner;

import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;

import android.os.Bundle;

import app.dynamite.DynamiteLoader;

import java.util.ArrayList;

import org.json.JSONObject;

import app.data.AppHomeConfig;
import app.data.BranchBankRecord;

public class CustomActivActivity extends DrawerBaseActivity {
    public static final int DEFAULT_STATE = 0;
    public CustomActivActivity owner;
    public AppHomeConfig dataProvider;
    public ArrayList itemList;
    public boolean started = false;
    public JSONObject configJson = null;
    public BranchBankRecord memberInfo = null;
    public String titleText = "";
    public String subtitleText = "";
    public String footerText = "";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Self-reference set first in onCreate, so it is non-null for the rest of setup and
        // afterwards.
        this.owner = this;
        setupTransparentStatusBar();
        setContentView(2131427360);
        DynamiteLoader.logVerbose("onCreate " + getClass().getSimpleName());
        // Static flag on the shared fragment base; every drawer activity here except LoadActivity
        // sets it while being created.
        BaseFragment.pendingRefresh = true;
        setupDrawer();
        setupNavigator();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.started) {
            return;
        }
        // Activity.runOnUiThread runs the task at once when called on the UI thread, as onStart
        // is.
        runOnUiThread(new TaskRunner(this, 5));
    }
}
