package dispatch;

import transport.CouponViewHolder;

import app.store.OnItemSelectedListener;
import app.store.StoreListFragment;

import results.ActivityResultHandler;

import sdk.GraphSupport;
import sdk.SdkSettings;

import app.invoice2.InvoiceFragment;

import appevents.ActionCallback;

import app.lottery.invoice.LotteryInvoiceFragment;

import receipt.InvoiceListFragment;

import viewcompat.ContentInfoSource;
import viewcompat.InsetsSnapshot;
import viewcompat.MenuCallback;
import viewcompat.ViewTags;
import viewcompat.ViewUtils;
import viewcompat.WindowInsetsCompat;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.o_2;
import androidx.camera.core.A_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import crashlog.AnalyticsReceiver;
import crashlog.AnalyticsSession;
import crashlog.BreadcrumbEvent;
import crashlog.LogController;

import imaging.ImageLoader;

import menu.MenuBuilder;

import tasks.ComponentFactory;

import app.media.MediaItem;

import app.concurrent.DispatchRunnable;

import refresh.TokenRefresher;

import text.Messages;

import compat.ObjectsHelper;

import coordinator.ChildLayoutParams;

import serialization.MapRuntimeException;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.Window;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple dispatcher for multiple callback types with one instance.
 */
public final class EventDispatcher implements factory.RequestCallback, app.support.PermissionCallback, OnItemSelectedListener, ActivityResultHandler, MenuCallback, app.invoice2.InvoiceCallback, gallery.FailureCallback, ComponentFactory, ContentInfoSource, analytics.ResultListener, breadcrumbs.ClickListener, menu.DelegateCallback, o_2, app.concurrent.ChainCallback, app.dialog.MediaPermissionDialog.Listener {

    // Selects which target type and behaviour the shared callbacks use.
    public final int kind;
    /**
     * The type depends on the constructor and kind; each callback casts it to the type it expects,
     * so a mismatch throws ClassCastException.
     */
    public Object target;

    public EventDispatcher(int kind) {
        this.kind = kind;
    }

    public EventDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Stores the value of each {@link ClientHolder} under {@link ClientKey}.
     */
    public EventDispatcher(Set<ClientHolder> clients) {
        this.kind = 0;
        // Every holder is stored under the same key, so the map ends up with one value, the last
        // one the set's iteration yields. An empty set leaves the map empty.
        HashMap<Class<?>, Object> map = new HashMap<>();

        for (ClientHolder client : clients) {
            map.put(ClientKey.class, client.client);
        }

        this.target = map;
    }

    public EventDispatcher() {
        this.kind = 4;
        this.target = new HashSet<>();
    }

    public EventDispatcher(Context context) {
        this.kind = 14;
        ActionCallback callback = new ActionCallback(context, null);
        this.target = callback;
    }

    public EventDispatcher(Context context, String name) {
        this.kind = 14;
        ActionCallback callback = new ActionCallback(context, name);
        this.target = callback;
    }

    public EventDispatcher(ContentInfo wrapped) {
        this.kind = 20;
        // Forces a NullPointerException here for a null argument, rather than later in the
        // accessors.
        wrapped.getClass();
        this.target = wrapped;
    }

    /**
     * Produces {"name": type, "parameters": {...bundle entries...}}; e.g. type "x" with bundle a=1
     * gives name "x" and parameters {"a":1}. Throws JSONException for values JSONObject rejects,
     * such as NaN.
     */
    public static String bundleToJson(Bundle bundle, String type) throws JSONException {
        String result;

        JSONObject map = new JSONObject();
        JSONObject eventProperties = new JSONObject();

        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            eventProperties.put(key, value);
        }

        map.put("name", type);
        map.put("parameters", eventProperties);

        result = map.toString();
        return result;
    }

    @Override
    public void onResult(String txt) {
        // Resets paging to the first row and clears the end flag before the new query, so results
        // start from the first page.
        StoreListFragment fragment = (StoreListFragment) this.target;
        fragment.endReached = false;
        fragment.startRow = 1;
        fragment.storeName = txt;
        fragment.loadStores("QUERY");
    }

    @Override
    public void requestMediaPermission() {
        // Storage access is requested only when the fragment reports it lacks it. Android 14+ also
        // asks for partial photo access, Android 13 asks for READ_MEDIA_IMAGES, and older releases
        // ask for READ_EXTERNAL_STORAGE.
        switch (kind) {
            case 2:
                boolean sCertifiedEnabled = certified.CertifiedFileFragment.sCertifiedEnabled;
                certified.CertifiedFileFragment fragment = (certified.CertifiedFileFragment) this.target;
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                fragment.galleryLauncher.a(intent);
                break;

            case 15:
                lottery.CertifiedFileFragment fragment15 = (lottery.CertifiedFileFragment) this.target;
                if (!fragment15.openGallery()) {
                    if (Build.VERSION.SDK_INT >= 34) {
                        fragment15.documentLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (Build.VERSION.SDK_INT == 33) {
                        fragment15.documentLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        fragment15.documentLauncher.a(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;

            case 17:
                receipt.CertifiedFileFragment fragment17 = (receipt.CertifiedFileFragment) this.target;
                if (!fragment17.hasStoragePermission()) {
                    if (Build.VERSION.SDK_INT >= 34) {
                        fragment17.frontPermissionLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (Build.VERSION.SDK_INT == 33) {
                        fragment17.frontPermissionLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        fragment17.frontPermissionLauncher.a(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;

            // Every kind other than 2, 15 and 17 lands here, so its target must be a
            // ContactUsFragment.
            default:
                app.support.ContactUsFragment fragment4 = (app.support.ContactUsFragment) this.target;
                if (!fragment4.checkStoragePermission(false)) {
                    if (Build.VERSION.SDK_INT >= 34) {
                        fragment4.problemTypeLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (Build.VERSION.SDK_INT == 33) {
                        fragment4.problemTypeLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        fragment4.problemTypeLauncher.a(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Nothing to do on success.
    }

    @Override
    public void refreshState() {
        // Same kind-to-fragment mapping as requestMediaPermission; only the camera action differs
        // per fragment.
        switch (kind) {
            case 2:
                boolean sCertifiedEnabled = certified.CertifiedFileFragment.sCertifiedEnabled;
                certified.CertifiedFileFragment fragment23 = (certified.CertifiedFileFragment) this.target;
                fragment23.launchCamera();
                break;

            case 15:
                lottery.CertifiedFileFragment fragment15 = (lottery.CertifiedFileFragment) this.target;
                fragment15.checkCameraPermission();
                break;

            case 17:
                receipt.CertifiedFileFragment fragment17 = (receipt.CertifiedFileFragment) this.target;
                fragment17.openCamera();
                break;

            default:
                app.support.ContactUsFragment fragmentSurvey = (app.support.ContactUsFragment) this.target;
                fragmentSurvey.checkCameraPermission();
                break;
        }
    }

    @Override
    public void notifyDone() {
        InvoiceFragment fragment = (InvoiceFragment) this.target;
        String url = fragment.getString(2131756351);

        Uri address = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(address);
        fragment.startActivity(intent);
    }

    @Override
    public void closePanel(MenuBuilder menu, boolean b) {
        // Panels are registered by root menu, so a submenu is looked up through its root.
        MenuBuilder rootMenu = menu.getRootMenu();

        boolean isSubMenu = rootMenu != menu;

        if (isSubMenu) {
            menu = rootMenu;
        }

        AppCompatDelegateImpl delegate = (AppCompatDelegateImpl) this.target;

        AppCompatDelegateImpl.PanelFeatureState[] panels = delegate.mPanels;
        // A null panel array counts as zero panels, so nothing is closed.
        int panelCount = panels != null ? panels.length : 0;

        AppCompatDelegateImpl.PanelFeatureState pState = null;
        for (int i = 0; i < panelCount; i++) {
            AppCompatDelegateImpl.PanelFeatureState panel = panels[i];
            if (panel != null && panel.menu == menu) {
                pState = panel;
                break;
            }
        }

        if (pState != null) {
            // A submenu closing first reports the close with the root menu, then closes the whole
            // panel fully, ignoring b.
            if (isSubMenu) {
                delegate.callOnPanelClosed(pState.featureId, pState, rootMenu);
                delegate.closePanel(pState, true);
            } else {
                delegate.closePanel(pState, b);
            }
        }
    }

    @Override
    public ClipData clipData() {
        return ((ContentInfo) this.target).getClip();
    }

    /**
     * Builds a new holder on every call, using the default priority and this target's context.
     */
    @Override
    public Object get() {
        Object instance;

        Object context = ((factory.ContextHolder) this.target).context;
        Integer priority = CouponViewHolder.defaultPriority;
        String name = "com.google.android.datatransport.events";

        instance = new CouponViewHolder(priority, (Context) context, name);

        return instance;
    }

    @Override
    public void logBreadcrumb(Bundle bundle, String eventName) {
        AnalyticsReceiver receiver = (AnalyticsReceiver) this.target;
        // Until registerReceiver sets a receiver, breadcrumbs are dropped without logging.
        if (receiver != null) {
            try {
                String log = bundleToJson(bundle, eventName);
                // The prefix marks the entry as an analytics event inside the breadcrumb log.
                log = "$A$:" + log;

                AnalyticsSession session = receiver.session;
                // Time is relative to the session start, not the epoch.
                long timestamp = System.currentTimeMillis() - session.startTime;
                LogController controller = session.controller;
                BreadcrumbEvent event = new BreadcrumbEvent(controller, timestamp, log);
                controller.backgroundWorker.submit(event);
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public void onFailure2(Throwable error) {
        A_2 base = (A_2) this.target;
        base.close();
    }

    @Override
    public void onFailure(Exception error) {
        // Only token refresh failures reschedule; other exceptions are ignored.
        if (error instanceof token.TokenRefreshException) {
            TokenRefresher.logger.warn("Failure to refresh token; scheduling refresh after failure");
            TokenRefresher refresher = (TokenRefresher) ((DispatchRunnable) this.target).second;

            // Doubles the retry delay up to 960 seconds; any other value resets it to 30.
            long delta = (int) refresher.backoffSeconds;
            // Sequence 30, 60, 120, 240, 480, 960; after 480 the delay stays at 960.
            if (delta == 30 || delta == 60 || delta == 120 || delta == 240 || delta == 480) {
                delta = refresher.backoffSeconds + refresher.backoffSeconds;
            } else if (delta == 960) {
                delta = 960;
            } else {
                delta = 30;
            }
            refresher.backoffSeconds = delta;

            // For example, a 60-second backoff sets expiry to now plus 60000 ms, and the retry is
            // posted with the same delay.
            refresher.expiresAt = System.currentTimeMillis() + 1000L * refresher.backoffSeconds;

            String message = "Scheduling refresh for ";
            message = Messages.format(message, refresher.expiresAt);
            TokenRefresher.logger.warn(message);

            refresher.handler.postDelayed(refresher.retryTask, 1000L * refresher.backoffSeconds);
        }
    }

    @Override
    public Object newSerializer() {
        // Needs a parameterized type whose first argument is a Class. EnumMap<Color, String>
        // works; a raw EnumMap, a wildcard or a type variable throws.
        Type type = (Type) this.target;
        if (type instanceof ParameterizedType) {
            Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (keyType instanceof Class) {
                return new EnumMap((Class) keyType);
            }
        }
        throw new MapRuntimeException("Invalid EnumMap type: " + type.toString());
    }

    @Override
    public boolean notifyMenuOpened(MenuBuilder subMenu) {
        // Only root menus are reported to the window callback; submenus are ignored. Always
        // returns true.
        if (subMenu == subMenu.getRootMenu()) {
            AppCompatDelegateImpl delegate = (AppCompatDelegateImpl) this.target;
            if (delegate.mHasActionBar) {
                Window.Callback callback = delegate.mWindow.getCallback();
                if (callback != null && !delegate.n0) {
                    int feature = 108;
                    callback.onMenuOpened(feature, subMenu);
                }
            }
        }

        return true;
    }

    @Override
    public int flags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ContentInfo contentInfo() {
        return (ContentInfo) this.target;
    }

    @Override
    public int source() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public void registerReceiver(AnalyticsReceiver receiver) {
        // Replaces any earlier receiver; later breadcrumbs go to this one.
        this.target = receiver;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public void onImagesSelected(ArrayList selectedItems) {
        switch (kind) {
            default:
                InvoiceListFragment fragment = (InvoiceListFragment) this.target;

                MediaItem selectedItem;
                Bitmap image = null;
                // Only the first selected item is used; a null or empty list does nothing.
                if (selectedItems != null && selectedItems.size() > 0) {
                    selectedItem = (MediaItem) selectedItems.get(0);
                    try {
                        image = ImageLoader.loadBitmap(fragment.requireContext(), selectedItem.uri);
                        // Types other than "Invoice" and "Receipt" load the bitmap but attach
                        // nothing.
                        if ("Invoice".equals(fragment.selectedType)) {
                            fragment.attachInvoiceImage(image);
                        } else if ("Receipt".equals(fragment.selectedType)) {
                            fragment.attachReceiptImage(image);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // This kind always attaches the image as a receipt.
            case 16:
                LotteryInvoiceFragment fragment16 = (LotteryInvoiceFragment) this.target;

                MediaItem selectedItem16;
                Bitmap image16 = null;
                if (selectedItems != null && selectedItems.size() > 0) {
                    selectedItem16 = (MediaItem) selectedItems.get(0);
                    try {
                        image16 = ImageLoader.loadBitmap(fragment16.requireContext(), selectedItem16.uri);
                        fragment16.attachReceiptImage(image16);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat rawInsets) {
        CoordinatorLayout base = (CoordinatorLayout) this.target;
        // Work is skipped when the insets equal the last ones seen, which avoids repeated layout
        // passes.
        if (!ObjectsHelper.equals(base.mLastInsets, rawInsets)) {
            base.mLastInsets = rawInsets;
            boolean hasInsets = rawInsets.getSystemWindowInsetTop() > 0;
            base.mDrawStatusBarBackground = hasInsets;
            // Drawing is skipped only when no status bar background is needed and the view has no
            // background of its own.
            base.setWillNotDraw(!hasInsets && base.getBackground() == null);

            InsetsSnapshot insets = rawInsets.mImpl;
            if (!insets.isConsumed()) {
                int childCount = base.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = base.getChildAt(i);
                    WeakHashMap viewMap = ViewTags.viewMap;
                    if (ViewUtils.isLaidOut(child) && ((ChildLayoutParams) child.getLayoutParams()).behavior != null && insets.isConsumed()) {
                        break;
                    }
                }
            }
            base.requestLayout();
        }
        // Insets are returned unchanged, so views further down still receive them.
        return rawInsets;
    }

    public void logEvent(Bundle bundle, String eventName) {
        HashSet features = SdkSettings.features;
        // Events are forwarded only while the SDK feature check passes; otherwise they are
        // dropped.
        if (GraphSupport.isEnabled()) {
            ((ActionCallback) this.target).logEvent(bundle, eventName);
        }
    }

    @Override
    public String toString() {
        String result;

        Object output;

        switch (kind) {

            // Only the ContentInfo wrapper gets a descriptive string; other kinds use the default
            // Object form.
            case 20:
                output = (ContentInfo) this.target;
                result = "ContentInfoCompat{" + output + "}";
                break;

            default:
                result = super.toString();
        }

        return result;
    }

}
