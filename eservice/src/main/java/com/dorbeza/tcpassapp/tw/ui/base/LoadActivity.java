/*
 * Launch screen that reuses the e-service layout, hides the float button, records the screen
 * width, sets the first-launch flag and pushes LaunchFragment. Its drawer is locked closed. A new
 * intent whose URI scheme matches a configured string sets the shared FIDO login flag.
 */
package com.dorbeza.tcpassapp.tw.ui.base;

import app.nav.LaunchFragment;
import app.nav.DrawerBaseActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.util.ScreenMetrics;

import app.dynamite.DynamiteLoader;

public class LoadActivity extends DrawerBaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupTransparentStatusBar();
        setContentView(2131427361);
        findViewById(2131231009).setVisibility(View.GONE); // fltCustomiseHelp: this activity gives it no action
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stores the display width in pixels in a static field, overwritten on each create.
        ScreenMetrics.screenWidth = displayMetrics.widthPixels;
        DynamiteLoader.logVerbose("onCreate " + getClass().getSimpleName());
        setupBottomNav();
        setupDrawer();
        setupNavigator();
        // First launch flips isFirst to false with a synchronous commit, as EServiceActivity also
        // does.
        if (sharedPreferences.getBoolean("isFirst", true)) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("isFirst", false);
            edit.commit();
        }
        pushFragmentByName(LaunchFragment.class.getName());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        // Intents without data, or with another scheme, are ignored and leave the flag unchanged.
        if (data == null || !data.getScheme().equals(getString(2131755455))) {
            return;
        }
        DrawerBaseActivity.fidoLoginPending = true;
    }

    @Override
    public final void setupDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(2131231021);
        this.drawerLayout = drawerLayout;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
