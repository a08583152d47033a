/*
 * Drawer screen that can turn the float button into a store link from the shared app config and
 * keeps a static badge view for the invoice count. On create it also selects its bottom tab.
 * refreshBadge reads BaseFragment.invoiceCount and works whenever a badge view is held, and
 * onDestroy drops that view only when it belongs to the activity being destroyed. On start it runs
 * a TaskRunner unless started is true.
 */
package com.dorbeza.tcpassapp.tw.ui.base;

import app.dispatch.TaskRunner;

import app.nav.BaseFragment;
import app.nav.ClickDispatcher;
import app.nav.DrawerBaseActivity;

import app.home.HomeFragment2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.common.DragFloatActionButton;

import app.graphics.ImageLoader;

import app.dynamite.DynamiteLoader;

import app.util2.InputTextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.JsonModelBase;

import app.locale.AppLanguage;

public class FunTCActivity extends DrawerBaseActivity {
    /**
     * Static so refreshBadge can reach it without an activity reference. It holds the view of the
     * most recently created FunTCActivity until that activity is destroyed.
     */
    public static TextView badgeView;
    public FunTCActivity owner;
    public DragFloatActionButton floatButton = null;
    public boolean started = false;

    /**
     * Hides the badge when the count is the string "0" and otherwise shows the count text; it does
     * nothing when no badge view is held.
     */
    public static void refreshBadge() {
        if (badgeView != null) {
            if (BaseFragment.invoiceCount.equals("0")) {
                badgeView.setVisibility(View.GONE);
                return;
            }
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(BaseFragment.invoiceCount);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.owner = this;
        setupTransparentStatusBar();
        setContentView(2131427362);
        DynamiteLoader.logVerbose("onCreate " + getClass().getSimpleName());
        this.floatButton = (DragFloatActionButton) findViewById(2131231009);
        JsonModelBase appConfig = BaseFragment.appConfig;
        boolean hasStoreButton = false;
        // Only the first ebStoreUrls entry is used; its imageCover and storeUrl are null when
        // absent or JSON null.
        if (appConfig != null && appConfig.getEbStoreUrlCount() > 0) {
            JSONObject json = appConfig.json;
            String storeUrl = null;
            JSONArray storeUrls = (json != null && !json.isNull("ebStoreUrls")) ? appConfig.json.optJSONArray("ebStoreUrls") : null;
            JSONObject firstStore = storeUrls.optJSONObject(0);
            String imageCover = (firstStore == null || firstStore.isNull("imageCover")) ? null : firstStore.optString("imageCover", "");
            if (firstStore != null && !firstStore.isNull("storeUrl")) {
                storeUrl = firstStore.optString("storeUrl", "");
            }
            // The button gets a background and click handler only if the cover path is non-blank
            // and a bitmap loads; otherwise it keeps its default look and listener.
            if (InputTextUtils.isNotBlank(imageCover)) {
                Bitmap cover = ImageLoader.loadBitmap(imageCover);
                if (cover != null) {
                    this.floatButton.setBackground(new BitmapDrawable(getResources(), cover));
                    this.floatButton.setOnClickListener(new ClickDispatcher(0, this, storeUrl));
                    hasStoreButton = true;
                }
            }
        }
        // The tag records whether the store button was set up; for example, it is FALSE when
        // appConfig is null or the cover bitmap is null.
        this.floatButton.setTag(Boolean.valueOf(hasStoreButton));
        // Assigned after setContentView so the lookup finds this activity's view; a newer
        // FunTCActivity overwrites it.
        badgeView = (TextView) findViewById(2131231934);
        setupBottomNav();
        BaseFragment.pendingRefresh = true;
        // Applies the saved locale before the drawer and navigator are built.
        AppLanguage.applySavedLocale(getResources());
        setupDrawer();
        setupNavigator();
        // If selecting the tab throws, HomeFragment2 is pushed by name instead.
        try {
            this.bottomNav.setSelectedItemId(2131231469);
        } catch (Exception e) {
            pushFragmentByName(HomeFragment2.class.getName());
        }
    }

    @Override
    public void onDestroy() {
        // Identity check: if another FunTCActivity has since replaced badgeView, its view is left
        // in place.
        if (badgeView != null && badgeView == findViewById(2131231934)) {
            badgeView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.started) {
            return;
        }
        runOnUiThread(new TaskRunner(this, 7));
    }
}
