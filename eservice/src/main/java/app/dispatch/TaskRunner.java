package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.camera.core.B_2;
import androidx.camera.core.H_2;
import androidx.camera.core.J_2;
import androidx.camera.core.L_2;
import androidx.camera.core.O_2;
import androidx.camera.core.P_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.journeyapps.barcodescanner.BarcodeView;
import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.base.CustomActivActivity;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.base.RoastActivity;
import com.dorbeza.tcpassapp.tw.ui.common.MarqueeView;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import app.action.TypedHolder;
import app.dorlevel.VoteFragment;
import app.camera.CaptureRequestBuilder;
import app.camera.ImmutableConfig;
import app.camera.MutableConfig;
import app.camera.OperationOptions;
import app.camera.PendingOperation;
import app.camera.SurfaceRequestCallback;
import app.camera2.CaptureOptions;
import app.cameractl.ApiResponse;
import app.cameractl.CameraController;
import app.cameractl.ResultMonitor;
import app.cameractl.ResumeRunnable;
import app.cameractl.StateRunnable;
import app.checkin.CheckInScanFragment;
import app.checkin.CheckinFragment;
import app.checkin.CheckinPlaceFragment;
import app.common.util.AppUtils;
import app.compat.RecreateCallbacks;
import app.compat.RecreateReflection;
import app.concurrent.DispatchRunnable;
import app.config.AppConfig;
import app.config.ImageLoadTask;
import app.config.ImageLoader;
import app.data.AppHomeConfig;
import app.data.BranchBankRecord;
import app.data.JsonModelBase;
import app.events.EventCallback;
import app.events.EventStore;
import app.futures.CancellableFuture;
import app.health.ForegroundCallbackProxy;
import app.healthsync.Dispatcher;
import app.home.HomeFragment;
import app.icons.EventBus;
import app.invoice.InvoiceBlackListFragment;
import app.invoice2.InvoiceLotteryFragment;
import app.locale.AppLanguage;
import app.nav.BaseFragment;
import app.nav.DispatchTask;
import app.nav.DrawerBaseActivity;
import app.nav.MenuItemHandler;
import app.nav.ShowDialogTask;
import app.api.ApiClient;
import app.poll.ActivePollFragment;
import app.poll.PollFragment;
import app.poll.PollResultFragment;
import app.prefs.ConfigHolder;
import app.runnables.TokenRunnable;
import app.runtime.RuntimeState;
import app.scan.BarcodeViewHelper;
import app.scanfocus.FocusCallback;
import app.scanfocus.FocusManager;
import app.store.StoreTabsFragment;
import app.store.TitleRowHolder;
import app.store.VoteStoreListFragment;
import app.tasks.CountyListCallback;
import app.tasks.TaskHolder;
import app.util2.InputTextUtils;
import app.util2.MenuIconLoader;
import app.vote.VoteListFragment;

/**
 * Runs one of many small tasks chosen by kind, each casting target to the type that kind expects.
 * A target of the wrong type throws ClassCastException, and any kind not listed falls to the
 * default branch, which expects a ResumeRunnable.
 */
public final class TaskRunner implements Runnable{
    public final Object target;
    public final int kind;

    /**
     * Both fields are final, so a runner's kind and target are fixed for its lifetime.
     */
    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                TaskHolder holder = ((TaskHolder) target);
                // Only logs and then completes with null, so anything waiting on the completion is
                // released rather than left blocked.
                Log.w("FirebaseMessaging",
                        "Service took too long to process intent: "
                                + holder.intent.getAction()
                                + " App may get closed.");
                holder.completion.complete(null);
            } break;

            case 1: {
                ConfigHolder holder = ((ConfigHolder) target);
                // Holds the deque's own monitor while joining, so other code that locks the same
                // deque cannot change it mid-iteration.
                synchronized ((ArrayDeque) holder.items) {
                    SharedPreferences.Editor editor = ((SharedPreferences) holder.prefs).edit();
                    String key = (String) holder.key;
                    StringBuilder builder = new StringBuilder();
                    // Every item is followed by the separator, including the last: items "a" and
                    // "b" with "," are stored as "a,b,". An empty deque stores "".
                    for (String item : (ArrayDeque<String>) holder.items) {
                        builder.append(item);
                        builder.append((String) holder.separator);
                    }
                    // commit() writes synchronously on the calling thread.
                    editor.putString(key, builder.toString()).commit();
                }
            } break;

            case 0: {
                ExecutorConfig config = ((ExecutorConfig) target);
                // Fails with NullPointerException right here when target is null.
                config.getClass();

                // The scheduler field is declared as CriticalSectionGuard but is used here as an
                // EventStore.
                final SwitchingCallback command = new SwitchingCallback(config, 3);
                ((EventStore) config.scheduler).runCritical(command);
            } break;

            case 7: {
                FunTCActivity activity = ((FunTCActivity) target);
                // Set before the extras are read, so the flag is true even when there are no
                // extras.
                activity.started = true;
                FunTCActivity.refreshBadge();

                BaseBundle bundle = activity.getIntent().getExtras();

                if (bundle != null) {
                    int bottom = bundle.getInt("BUNDLE_KEY_BOTTOM", -1);
                    String main = bundle.getString("BUNDLE_KEY_MAIN_VALUE", "");
                    String support = bundle.getString("BUNDLE_KEY_SUPPORT_VALUE", "");

                    // -1 means no tab was passed. The third tab is selected first, and the routing
                    // is posted with zero delay so it runs on a later pass of the looper.
                    if (bottom == -1) {
                        activity.bottomNav.setSelectedItemId(R.id.menu_third_FT);

                        new Handler().postDelayed(new CountyListCallback(activity, main, support, 2), 0);
                    } else {
                        activity.bottomNav.setSelectedItemId(bottom);
                    }
                }
            } break;
            case 5: {
                CustomActivActivity activity = ((CustomActivActivity) target);
                activity.started = true;
                Intent intent = activity.getIntent();
                final BaseBundle bundle = intent.getExtras();

                // With no extras nothing is stored, requested or selected, but started is still
                // true.
                if (bundle != null) {
                    {
                        String target = bundle.getString("target", "");
                        String group = bundle.getString("group", "");

                        String secondaryColor = bundle.getString("secondaryColor", "");
                        String secondaryFontColor = bundle.getString("secondaryFontColor", "");
                        String accentColor = bundle.getString("accentColor", "");
                        String accentFontColor = bundle.getString("accentFontColor", "");
                        String primaryColor = bundle.getString("primaryColor", "");
                        String primaryFontColor = bundle.getString("primaryFontColor", "");
                        String navbarImagePath = bundle.getString("navbarImagePath", "");
                        String homeUrl = bundle.getString("homeUrl", "");

                        // Missing extras are stored as "". This happens before both requests
                        // below, which read target back from AppConfig.
                        AppConfig.getInstance().target = target;
                        AppConfig.getInstance().group = group;
                        AppConfig.getInstance().secondaryColor = secondaryColor;
                        AppConfig.getInstance().secondaryFontColor = secondaryFontColor;
                        AppConfig.getInstance().accentColor = accentColor;
                        AppConfig.getInstance().accentFontColor = accentFontColor;
                        AppConfig.getInstance().primaryColor = primaryColor;
                        AppConfig.getInstance().primaryFontColor = primaryFontColor;
                        AppConfig.getInstance().navbarImagePath = navbarImagePath;
                        AppConfig.getInstance().homeUrl = homeUrl;

                        // Both requests are queued without waiting. Their replies come back
                        // through MenuItemHandler kinds 0 and 1, in no guaranteed order.
                        ApiClient.enqueue(AppUtils.buildRequest(activity.owner, "COMMON/getActivInfo",
                                android.support.v4.media.session.a_2.l(AppLanguage.savedLanguage().code, (String) AppConfig.getInstance().target), true),
                                new MenuItemHandler(activity, 0));

                        CustomActivActivity owner = activity.owner;
                        String langCode = AppLanguage.savedLanguage().code;
                        String activTarget = (String) AppConfig.getInstance().target;
                        JSONObject tabbarParams = new JSONObject();
                        try {
                            tabbarParams.put("langCode", langCode);
                            tabbarParams.put("target", activTarget);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ApiClient.enqueue(AppUtils.buildRequest(owner, "COMMON/getActivTabbar", tabbarParams, true),
                                new MenuItemHandler(activity, 1));

                        {
                            JSONObject bottombar = activity.configJson;
                            activity.bottomNav = (BottomNavigationView) activity.findViewById(R.id.bottom_navigation);
                            activity.bottomNav.setItemIconTintList(null);

                            // Without this object no menu items are rebuilt and no selection
                            // listener is set, but the tab routing below still runs.
                            if (bottombar != null) {
                                activity.itemList = new ArrayList<MenuItem>();

                                activity.subtitleText = bottombar.optString("embed", "");
                                activity.footerText = bottombar.optString("homeUrl", "");
                                activity.dataProvider = new AppHomeConfig(bottombar, 8);

                                int bottomSize = activity.dataProvider.count();

                                for (int i = 0; i < bottomSize; ++i) {
                                    String imageIdPath;
                                    String activeImageIdPath;
                                    Uri imgUri;
                                    Uri actImgUri;
                                    String type;
                                    String actType;
                                    MenuItem item = null;
                                    StateListDrawable states = new StateListDrawable();
                                    {
                                        JsonModelBase record = null;
                                        JSONArray dataArray = activity.dataProvider.items();
                                        // Any index outside the array, or any entry that is not an
                                        // object, leaves record null.
                                        if (i >= 0 && dataArray != null && i < dataArray.length()) {
                                            JSONObject data = dataArray.optJSONObject(i);
                                            if (data != null)
                                                record = new BranchBankRecord(data, 0);
                                        }
                                        imageIdPath = record.getString("imageIdPath");
                                        activeImageIdPath = record.getString("activeImageIdPath");
                                    }

                                    imgUri = Uri.parse(imageIdPath);
                                    actImgUri = Uri.parse(activeImageIdPath);

                                    type = com.facebook.share.internal.e_2.q(activity, imgUri);
                                    actType = com.facebook.share.internal.e_2.q(activity, actImgUri);

                                    // Positions 0 to 4 map in order to the five menu ids. Any
                                    // later position leaves item null.
                                    switch (i) {
                                        case 0:
                                            item = activity.bottomNav.getMenu().findItem(R.id.menu_first);
                                            break;
                                        case 1:
                                            item = activity.bottomNav.getMenu().findItem(R.id.menu_second);
                                            break;
                                        case 2:
                                            item = activity.bottomNav.getMenu().findItem(R.id.menu_third);
                                            break;
                                        case 3:
                                            item = activity.bottomNav.getMenu().findItem(R.id.menu_fourth);
                                            break;
                                        case 4:
                                            item = activity.bottomNav.getMenu().findItem(R.id.menu_fifth);
                                            break;
                                    }

                                    // SVG loading is used only when both the normal and the active
                                    // icon are SVG. Any other mix goes through the image loader,
                                    // which fills the states asynchronously.
                                    if ("svg".equals(type) && "svg".equals(actType)) {
                                        EventBus.loadSvgIcons(activity,
                                                imgUri, actImgUri, item, states);
                                    } else {
                                        ImageLoader loader = ImageLoader.get();
                                        loader.getClass();
                                        new ImageLoadTask(loader, imgUri).into(new MenuIconLoader(states, activity, actImgUri, item));
                                    }

                                    activity.itemList.add(item);
                                }

                                // Set only after every item has been added, so selections are
                                // handled with the full item list.
                                activity.bottomNav.setOnItemSelectedListener(new MenuItemHandler(activity, 2));
                            }
                        }
                    }

                    final int bottom = bundle.getInt("BUNDLE_KEY_BOTTOM", -1);
                    final String main = bundle.getString("BUNDLE_KEY_MAIN_VALUE", "");
                    final String support = bundle.getString("BUNDLE_KEY_SUPPORT_VALUE", "");

                    // Only -1 triggers routing here. Any other bottom value selects nothing in
                    // this branch.
                    if (bottom == -1) {
                        activity.bottomNav.setSelectedItemId(R.id.menu_third);

                        // A HomeFragment target stays on the third tab and posts no routing
                        // callback.
                        if(!HomeFragment.class.getName().equals(support)) {
                            if (!(StoreTabsFragment.class.getName().equals(support) || VoteStoreListFragment.class.getName().equals(support)
                                    || CheckinPlaceFragment.class.getName().equals(support) || PollResultFragment.class.getName().equals(support))) {
                                if (InvoiceBlackListFragment.class.getName().equals(support) || VoteFragment.class.getName().equals(support)
                                        || CheckInScanFragment.class.getName().equals(support) || PollFragment.class.getName().equals(support)) {
                                    activity.bottomNav.setSelectedItemId(R.id.menu_second);
                                } else if (InvoiceLotteryFragment.class.getName().equals(support) || VoteListFragment.class.getName().equals(support)
                                        || CheckinFragment.class.getName().equals(support) || ActivePollFragment.class.getName().equals(support)) {
                                    activity.bottomNav.setSelectedItemId(R.id.menu_fourth);
                                }
                            } else {
                                activity.bottomNav.setSelectedItemId(R.id.menu_first);
                            }

                            // Posted for every support value except HomeFragment, including values
                            // that matched none of the groups above and so stay on the third tab.
                            new Handler().postDelayed(new CountyListCallback(activity, main, support, 1), 0);
                        }
                    }
                }
            } break;
            case 6: {
                EServiceActivity activity = ((EServiceActivity) target);
                activity.started = true;
                // Without a bottom bar nothing is selected, but started has already been set.
                if (activity.bottomNav != null) {
                    BaseBundle bundle = activity.getIntent().getExtras();
                    if (bundle != null) {
                        int bottom = bundle.getInt("BUNDLE_KEY_BOTTOM", -1);
                        String main = bundle.getString("BUNDLE_KEY_MAIN_VALUE", "");
                        String support = bundle.getString("BUNDLE_KEY_SUPPORT_VALUE", "");

                        // Routing needs both values to be non-blank. Otherwise the activity falls
                        // back to the third tab.
                        if (InputTextUtils.isNotBlank(main) && InputTextUtils.isNotBlank(support)) {
                            if (bottom == -1) {
                                activity.bottomNav.setSelectedItemId(R.id.menu_third_HD);

                                new Handler().postDelayed(new DispatchTask(activity, main, support, bundle, 0), 0);
                            } else {
                                activity.bottomNav.setSelectedItemId(bottom);
                            }
                        } else {
                            activity.bottomNav.setSelectedItemId(R.id.menu_third_HD);
                        }
                    } else {
                        activity.bottomNav.setSelectedItemId(R.id.menu_third_HD);
                    }
                }
            } break;
            case 8: {
                RoastActivity activity = ((RoastActivity) target);
                activity.started = true;
                if (activity.bottomNav != null) {
                    BaseBundle bundle = activity.getIntent().getExtras();
                    if (bundle != null) {
                        int bottom = bundle.getInt("BUNDLE_KEY_BOTTOM", -1);
                        String main = bundle.getString("BUNDLE_KEY_MAIN_VALUE", "");
                        String support = bundle.getString("BUNDLE_KEY_SUPPORT_VALUE", "");

                        // Unlike the branch above, blank main or support values are still passed
                        // to the posted callback.
                        if (bottom == -1) {
                            activity.bottomNav.setSelectedItemId(R.id.menu_third_NA);

                            new Handler().postDelayed(new CountyListCallback(activity, main, support, 3), 0);
                        } else {
                            activity.bottomNav.setSelectedItemId(bottom);
                        }
                    } else {
                        activity.bottomNav.setSelectedItemId(R.id.menu_third_NA);
                    }
                }
            } break;
            case 3: {
                DrawerBaseActivity activity = (DrawerBaseActivity) target;
                activity.menuAdapter.notifyDataSetChanged();
                // Scrolls back to the top after the list data is refreshed.
                activity.menuList.smoothScrollToPosition(0);
            } break;
            case 4: {
                BaseFragment fragment = ((BaseFragment) target);
                // The text is resolved on the current thread, and only the dialog is moved to the
                // host's UI thread.
                String dialogContent = fragment.resolveString(R.string.remote_error_occured);
                fragment.requireHost().runOnUiThread(new ShowDialogTask(fragment, dialogContent, 0));
            } break;

            case 13: {
                TitleRowHolder row = (TitleRowHolder) target;
                // Switches the row to vertical (orientation 1) when the title is wider than half
                // the container. With a 600 px container the limit is 300, so a title measuring
                // 320 goes vertical. Before layout the width is 0, so any title wider than 0 px
                // switches.
                if ((int) row.titleView.getPaint().measureText((String) row.titleText) > ((LinearLayout) row.container).getWidth() * 0.5) {
                    ((LinearLayout) row.container).setOrientation(1);
                }
            } break;
            case 14: {
                TitleRowHolder row = (TitleRowHolder) target;
                if ((int) row.titleView.getPaint().measureText((String) row.titleText) > ((LinearLayout) row.container).getWidth() * 0.5) {
                    ((LinearLayout) row.container).setOrientation(1);
                }
            } break;
            case 16: {
                // This loop never returns, so this kind blocks the thread it runs on for good.
                app.home2.HomeFragment fragment = (app.home2.HomeFragment) target;
                // Keeps polling so that auto scrolling resumes when the flag is set again
                while (true) {
                    if (fragment.autoScroll) {
                        fragment.counter.incrementAndGet();
                        // Wraps the counter back into range: with 3 banners, a counter of 3
                        // becomes 0. With 0 banners nothing is subtracted, so the counter never
                        // wraps.
                        if (fragment.counter.get() > fragment.banners.itemCount() - 1) {
                            fragment.counter.getAndAdd(-fragment.banners.itemCount());
                        }
                        try {
                            Thread.sleep(fragment.intervalMillis);
                        } catch (InterruptedException e) {
                            // An interrupt is only logged, and the loop keeps going.
                            e.printStackTrace();
                        }
                        // The pager position is read after the sleep. The message asks for the
                        // next page even past the last one; any wrapping is left to the handler.
                        int nextSlide = fragment.bannerPager.getCurrentItem() + 1;
                        fragment.refreshCallback.sendEmptyMessage(nextSlide);
                    }
                }
            }
            case 11: {
                MarqueeView view = (MarqueeView) target;

                if (view.marquee.isAutoScroll()) {
                    final int marqueeSpeed = view.marquee.getScrollSpeed();
                    view.startScroll(view.startOffset, view.endOffset, marqueeSpeed);
                } else {
                    // When auto scroll is off, the scroll is started with speed 0.
                    final int baseline = 0;
                    view.startScroll(view.startOffset, view.endOffset, baseline);
                }
            } break;

            case 9: {
                BarcodeViewHelper.apply((BarcodeView) ((TypedHolder) target).payload);
            } break;

            case 21: {
                O_2 expComp = (O_2) target;
                // Only a null check: it throws NullPointerException when target is null and does
                // nothing else.
                expComp.getClass();
            } break;
            case 20: {
                H_2 executorExpComp = (H_2) target;
                // A queued element here can never have the expected type
                if (executorExpComp.i.poll() != null) {
                    throw new ClassCastException();
                }
            } break;

            case 22: {
                FutureHolder capConfig = (FutureHolder) target;
                ((CancellableFuture) capConfig.future).cancel(true);
            } break;
            case 17: {
                P_2 lock = (P_2) target;
                // The flag, the call and the conditional call all happen under one monitor, so
                // other code that locks it sees them together.
                synchronized (lock.a) {
                    lock.c = true;
                    lock.d.B(new Dispatcher(20), RuntimeState.executor());
                    if(lock.b == 0)
                        lock.a();
                }
            } break;
            case 19: {
                L_2 waiter = (L_2) target;
                synchronized (waiter.a) {
                    // Once the flag is set, later runs return early, so the closing sequence below
                    // runs at most once.
                    if(waiter.d) {
                        return;
                    } else {
                        // Iterates over a copy, so close() may change the live collection without
                        // a ConcurrentModificationException; the collection is cleared afterwards
                        // anyway.
                        for(J_2 keptAlive : new ArrayList<J_2>(waiter.k)) {
                            keptAlive.close();
                        }
                        waiter.k.clear();
                        waiter.e.x();
                        waiter.d = true;
                    }
                }
            } break;
            case 18: {
                B_2 callback = (B_2) target;
                synchronized (callback){
                    // Taken and cleared under the callback's monitor, so a pending value is handed
                    // on at most once even if this kind runs twice.
                    J_2 pendingRequest = callback.g;
                    if(pendingRequest != null){
                        callback.g = null;
                        callback.e(pendingRequest);
                    }
                }
            } break;
            case 25: {
                PendingOperation useCase = (PendingOperation) target;
                useCase.execute();
            } break;
            case 24: {
                SurfaceRequestCallback callback = (SurfaceRequestCallback) target;
                callback.complete();
            } break;
            case 23: {
                androidx.camera.view.k_2 cameraImpl = (androidx.camera.view.k_2) target;
                EventCallback eventCallback = cameraImpl.f;
                // Released once and then set to null, so a second run does nothing.
                if (eventCallback != null) {
                    eventCallback.release();
                    cameraImpl.f = null;
                }
            } break;

            case 15: {
                Activity activity = (Activity) target;
                // A finishing activity is left alone, because recreating it would bring it back.
                if (activity.isFinishing()) {
                    return;
                }
                int version = Build.VERSION.SDK_INT;
                // From API 28 the plain recreate() is used directly.
                if (version >= 28) {
                    // Reading the field makes sure the reflective lookups are initialised
                    Class<?> threadClass = RecreateReflection.activityThreadClass;
                    activity.recreate();
                    return;
                }
                Class<?> threadClass = RecreateReflection.activityThreadClass;
                // On API 26 and 27 the reflective relaunch method must be found. Every version
                // below 28 also needs at least one of the stop methods; otherwise it falls through
                // to a plain recreate().
                boolean postP = version == 26 || version == 27;
                Method relaunchMethod = RecreateReflection.relaunchMethod;
                if ((!postP || relaunchMethod != null)
                        && (RecreateReflection.stopMethodTwoParams != null || RecreateReflection.stopMethodThreeParams != null)) {
                    try {
                        Object token = RecreateReflection.tokenField.get(activity);
                        // Both the token and the main-thread object must be non-null for the
                        // reflective path.
                        if (token != null) {
                            Object appThread = RecreateReflection.mainThreadField.get(activity);
                            if (appThread != null) {
                                Application app = activity.getApplication();
                                final RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                // The callbacks are registered before the relaunch so they see the
                                // new instance's lifecycle.
                                app.registerActivityLifecycleCallbacks(callbacks);
                                Handler main = RecreateReflection.mainHandler;
                                // Posted to the main handler before the relaunch starts, so it
                                // runs on a later pass of the main looper.
                                main.post(new TokenRunnable(3, callbacks, token));
                                try {
                                    if (postP) {
                                        Boolean none = Boolean.FALSE;
                                        // The relaunch is invoked through reflection with this
                                        // exact argument list. Its signature must match the
                                        // looked-up method, or invoke throws and the plain
                                        // recreate below runs.
                                        relaunchMethod.invoke(appThread, token, null, null, 0,
                                                none, null, null, none, none);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // Posted in finally so the follow-up runs even when invoke
                                    // throws.
                                    main.post(new DispatchRunnable(3, app, callbacks));
                                }
                                return;
                            }
                        }
                    } catch (Throwable t) {
                        // Falls back to a plain recreate below
                    }
                }
                activity.recreate();
            } break;
            case 10: {
                FocusManager manager = ((FocusCallback) target).manager;
                // Cleared first, so the manager is not left marked busy when it restarts.
                manager.busy = false;
                manager.restart();
            } break;

            case 26: {
                StateRunnable foregroundFlow = (StateRunnable) target;
                // A cancelled flow does nothing at all.
                if (!foregroundFlow.cancelled) {
                    androidx.camera.core.c_2.checkState(null, foregroundFlow.owner.camera.stateCode == 6);

                    foregroundFlow.owner.camera.proceed();
                }
            } break;

            case 27: {
                clearPendingResult();
            } break;

            case 12: {
                ForegroundCallbackProxy manager = (ForegroundCallbackProxy) target;
                try {
                    int fromHealth = RuntimeState.isInForeground() ? 1 : 0;
                    manager.getClass();
                    // The interface token is written first, then the flag as 1 (foreground) or 0.
                    // The parcel is recycled in finally so it goes back to the pool even if
                    // transact throws.
                    final Parcel parcel = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.IGetIsInForegroundCallback");
                        parcel.writeInt(fromHealth);
                        // Transaction code 1 is sent with flag 1 (one-way) and a null reply, so
                        // the call does not wait for the other side.
                        manager.remote.transact(1, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    // A failed remote call is logged only; nothing is retried.
                    Log.e("b", "HealthDataSdkService#getIsInForeground failed: " + e.getMessage());
                }
            } break;
            case 28: {
                ApiResponse holder = (ApiResponse) target;
                holder.getClass();
                CameraController controller = holder.controller;
                ((HashSet) controller.session.callbacks).remove(null);
                ((HashSet) controller.session.callbacks).remove(null);
                // A cancel request is sent only when focus regions exist and autofocus is marked
                // active.
                if (holder.focusRegions.length > 0) {
                    if (holder.afActive) {
                        CaptureRequestBuilder builder = new CaptureRequestBuilder();
                        builder.repeating = true;
                        // Template type 1 is the preview template in camera2.
                        builder.templateType = 1;
                        MutableConfig config = MutableConfig.create();
                        // A single request that carries only the autofocus trigger cancel.
                        config.insert(CaptureOptions.optionFor(CaptureRequest.CONTROL_AF_TRIGGER), CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
                        builder.addOptions(new CaptureOptions(ImmutableConfig.from(config)));
                        holder.controller.submit(Collections.singletonList(builder.build()));
                    }
                }
                // The regions are reset to empty arrays, not null, so later length checks stay
                // valid, and only then is the controller updated.
                holder.focusRegions = new MeteringRectangle[0];
                holder.exposureRegions = new MeteringRectangle[0];
                holder.balanceRegions = new MeteringRectangle[0];
                controller.update();
            } break;
            default: {
                ResumeRunnable resumedFlow = (ResumeRunnable) target;
                // Proceeds only from state 2; in any other state this run does nothing.
                if(resumedFlow.owner.stateCode == 2) {
                    resumedFlow.owner.proceed();
                }
            } break;
        }
    }

    /**
     * Clears the pending result under the monitor's lock, so readers that hold the same lock never
     * see a half-updated state.
     */
    private void clearPendingResult() {
        ResultMonitor monitor = (ResultMonitor) target;
        synchronized (monitor.lock) {
            monitor.pendingResult = null;
        }
    }

    /**
     * Always builds a kind 25 runner, which calls execute() on the use case when run. The options
     * argument is not stored.
     */
    public TaskRunner(PendingOperation useCase, OperationOptions options) {
        kind = 25;
        target = useCase;
    }
}
