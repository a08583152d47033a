/*
 * TaskRunner's run switches on kind and does one piece of setup for its target. Kinds 5 to 8 mark
 * a bottom-navigation activity as started, read intent extras and pick a tab, sometimes queuing a
 * follow-up callback on a Handler with zero delay. Kind 5 also copies theme extras into the
 * AppConfig singleton, sends two API requests and builds the bottom menu icons before it picks a
 * tab. The other kinds refresh a drawer menu (3), show an error dialog (4), re-orient a dialog row
 * (13, 14) or run a banner auto-scroll loop until the thread is interrupted (16).
 */
package app.dispatch;
import android.app.Activity;
import android.app.Application;

import app.request.ActivParamsBuilder;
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

import app.dorlevel.VoteFragment;
import app.checkin.CheckInScanFragment;
import app.checkin.CheckinFragment;
import app.checkin.CheckinPlaceFragment;
import app.common.util.AppUtils;
import app.config.AppConfig;
import com.squareup.picasso.Picasso;

import app.data.AppHomeConfig;
import app.data.BranchBankRecord;
import app.data.JsonModelBase;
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
import app.store.StoreTabsFragment;
import app.store.StoreActionDialog;
import app.store.VoteStoreListFragment;
import app.tasks.CountyListCallback;
import app.util2.InputTextUtils;
import app.util2.MenuIconLoader;
import app.vote.VoteListFragment;
import app.util.FileTypes;

/**
 * Runs one of many small tasks chosen by kind, each casting target to the type that kind expects.
 * A target of the wrong type throws ClassCastException, and a kind not listed does nothing.
 */
public final class TaskRunner implements Runnable{
    public final Object target;
    public final int kind;

    /**
     * Stores both values without checks; a null target passes the cast in run and fails only when
     * it is first dereferenced.
     */
    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {

            // Kind 7 sets started and refreshes the badge before it reads the extras, so both
            // happen even when there are no extras. With no extras, this case selects no tab.
            case 7: {
                FunTCActivity activity = ((FunTCActivity) target);
                activity.started = true;
                FunTCActivity.refreshBadge();

                BaseBundle bundle = activity.getIntent().getExtras();

                if (bundle != null) {
                    int bottom = bundle.getInt("BUNDLE_KEY_BOTTOM", -1);
                    String main = bundle.getString("BUNDLE_KEY_MAIN_VALUE", "");
                    String support = bundle.getString("BUNDLE_KEY_SUPPORT_VALUE", "");

                    // A missing BUNDLE_KEY_BOTTOM reads as -1, so no explicit tab was given and
                    // the default third tab plus the follow-up callback are used.
                    if (bottom == -1) {
                        activity.bottomNav.setSelectedItemId(R.id.menu_third_FT);

                        // A zero-delay post queues the callback on this thread's Looper, so it
                        // runs after run returns rather than inside it; new Handler() needs the
                        // current thread to have a Looper.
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

                // Without extras, kind 5 does nothing beyond setting started: no config copy, no
                // requests and no menu setup.
                if (bundle != null) {
                    {
                        // This local target shadows the field of the same name within this block.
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

                        // Every key defaults to "", so a missing extra overwrites the earlier
                        // AppConfig value with an empty string rather than keeping it.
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

                        // The request uses the target just stored in AppConfig; its reply goes to
                        // MenuItemHandler mode 0. This request goes through ApiClient.enqueue,
                        // while the tabbar request below goes through ApiClient.send.
                        ApiClient.enqueue(AppUtils.createRequest(activity.owner, "COMMON/getActivInfo",
                                ActivParamsBuilder.build(AppLanguage.savedLanguage().code, (String) AppConfig.getInstance().target), true),
                                new MenuItemHandler(activity, 0));

                        CustomActivActivity owner = activity.owner;
                        String langCode = AppLanguage.savedLanguage().code;
                        String activTarget = (String) AppConfig.getInstance().target;
                        // The catch only prints the trace, and the tabbar request is sent anyway
                        // with whatever was put before the failure.
                        JSONObject tabbarParams = new JSONObject();
                        try {
                            tabbarParams.put("langCode", langCode);
                            tabbarParams.put("target", activTarget);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ApiClient.send(AppUtils.createRequest(owner, "COMMON/getActivTabbar", tabbarParams, true),
                                new MenuItemHandler(activity, 1));

                        {
                            // bottomNav is looked up even when configJson is null, because the tab
                            // selection after this block needs it either way.
                            JSONObject bottombar = activity.configJson;
                            activity.bottomNav = (BottomNavigationView) activity.findViewById(R.id.bottom_navigation);
                            activity.bottomNav.setItemIconTintList(null);

                            if (bottombar != null) {
                                // itemList is replaced on each run, so items from an earlier run
                                // are dropped.
                                activity.itemList = new ArrayList<MenuItem>();

                                activity.subtitleText = bottombar.optString("embed", "");
                                activity.footerText = bottombar.optString("homeUrl", "");
                                activity.dataProvider = new AppHomeConfig(bottombar, 8);

                                // The loop runs once per entry reported by the AppHomeConfig, and
                                // each pass reads the same list by index.
                                int bottomSize = activity.dataProvider.getListSize();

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
                                        // Entry i is expected to be a JSON object holding
                                        // imageIdPath and activeImageIdPath, the normal and
                                        // selected icon sources.
                                        JsonModelBase record = null;
                                        JSONArray dataArray = activity.dataProvider.getList();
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

                                    // Only when both icons resolve to "svg" are they loaded as
                                    // SVG. A mixed pair, such as an svg normal icon and a png
                                    // active icon, goes to Picasso.
                                    type = FileTypes.extensionOf(activity, imgUri);
                                    actType = FileTypes.extensionOf(activity, actImgUri);

                                    // Positions 0 to 4 map to the five fixed menu ids. For a sixth
                                    // entry, item stays null and is still added, so itemList
                                    // positions keep matching data positions.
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

                                    if ("svg".equals(type) && "svg".equals(actType)) {
                                        EventBus.loadSvgIcons(activity,
                                                imgUri, actImgUri, item, states);
                                    } else {
                                        Picasso loader = Picasso.get();
                                        loader.getClass();
                                        // Picasso loads only the normal icon here; the
                                        // MenuIconLoader receives the active icon's Uri, the item
                                        // and the shared StateListDrawable.
                                        loader.load(imgUri).into(new MenuIconLoader(states, activity, actImgUri, item));
                                    }

                                    activity.itemList.add(item);
                                }

                                // The selection listener (MenuItemHandler mode 2) is set only when
                                // configJson exists, after every item has been handed to a loader.
                                activity.bottomNav.setOnItemSelectedListener(new MenuItemHandler(activity, 2));
                            }
                        }
                    }

                    // The navigation extras are read after the menu setup, so the icons are
                    // already requested when a tab is selected below.
                    final int bottom = bundle.getInt("BUNDLE_KEY_BOTTOM", -1);
                    final String main = bundle.getString("BUNDLE_KEY_MAIN_VALUE", "");
                    final String support = bundle.getString("BUNDLE_KEY_SUPPORT_VALUE", "");

                    // When an explicit bottom id is given, kind 5 selects nothing, unlike kinds 6,
                    // 7 and 8, which select that id.
                    if (bottom == -1) {
                        // The third tab is the default, and the support class name can move it.
                        // StoreTabsFragment's name gives the first tab, InvoiceBlackListFragment's
                        // the second and InvoiceLotteryFragment's the fourth. Any other name,
                        // including "", stays on the third.
                        activity.bottomNav.setSelectedItemId(R.id.menu_third);

                        // A HomeFragment support value keeps the third tab and posts no callback.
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

                            // The callback, mode 1, is posted for every support value except
                            // HomeFragment's name, including an empty one.
                            new Handler().postDelayed(new CountyListCallback(activity, main, support, 1), 0);
                        }
                    }
                }
            } break;
            // Kind 6 does nothing beyond setting started when bottomNav is null.
            case 6: {
                EServiceActivity activity = ((EServiceActivity) target);
                activity.started = true;
                if (activity.bottomNav != null) {
                    BaseBundle bundle = activity.getIntent().getExtras();
                    if (bundle != null) {
                        int bottom = bundle.getInt("BUNDLE_KEY_BOTTOM", -1);
                        String main = bundle.getString("BUNDLE_KEY_MAIN_VALUE", "");
                        String support = bundle.getString("BUNDLE_KEY_SUPPORT_VALUE", "");

                        // A follow-up is queued only when main and support are both non-blank. For
                        // example, main "x" with support "" just selects the third tab.
                        if (InputTextUtils.isNotBlank(main) && InputTextUtils.isNotBlank(support)) {
                            if (bottom == -1) {
                                activity.bottomNav.setSelectedItemId(R.id.menu_third_HD);

                                // DispatchTask also receives the whole bundle, not just the two
                                // values.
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
            // Kind 8 mirrors kind 6 but without the blank check, so CountyListCallback mode 3 is
            // queued even when main and support are both "".
            case 8: {
                RoastActivity activity = ((RoastActivity) target);
                activity.started = true;
                if (activity.bottomNav != null) {
                    BaseBundle bundle = activity.getIntent().getExtras();
                    if (bundle != null) {
                        int bottom = bundle.getInt("BUNDLE_KEY_BOTTOM", -1);
                        String main = bundle.getString("BUNDLE_KEY_MAIN_VALUE", "");
                        String support = bundle.getString("BUNDLE_KEY_SUPPORT_VALUE", "");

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
            // Kind 3 notifies the adapter before scrolling, so the scroll back to position 0 works
            // on the refreshed list.
            case 3: {
                DrawerBaseActivity activity = (DrawerBaseActivity) target;
                activity.menuAdapter.notifyDataSetChanged();
                activity.menuList.smoothScrollToPosition(0);
            } break;
            // Kind 4 resolves the error text on the calling thread. runOnUiThread runs
            // ShowDialogTask at once when already on the UI thread and otherwise posts it there.
            case 4: {
                BaseFragment fragment = ((BaseFragment) target);
                String dialogContent = fragment.getString(R.string.remote_error_occured);
                fragment.getActivity().runOnUiThread(new ShowDialogTask(fragment, dialogContent, 0));
            } break;

            case 13: {
                StoreActionDialog row = (StoreActionDialog) target;
                // Switches the row to vertical when the title is wider than half
                // the container. With a 600 px container the limit is 300, so a title measuring
                // 320 goes vertical. Before layout the width is 0, so any title wider than 0 px
                // switches.
                if ((int) row.titleView.getPaint().measureText((String) row.titleText) > ((LinearLayout) row.dialog).getWidth() * 0.5) {
                    ((LinearLayout) row.dialog).setOrientation(LinearLayout.VERTICAL);
                }
            } break;
            // Kind 14 makes the same check as kind 13. The (int) cast truncates the measured
            // width, so a title of 300.9 px counts as 300 and does not exceed a limit of 300.
            case 14: {
                StoreActionDialog row = (StoreActionDialog) target;
                if ((int) row.titleView.getPaint().measureText((String) row.titleText) > ((LinearLayout) row.dialog).getWidth() * 0.5) {
                    ((LinearLayout) row.dialog).setOrientation(LinearLayout.VERTICAL);
                }
            } break;
            case 16: {
                // This loop runs until the thread is interrupted, blocking the thread it runs on
                // until then.
                app.home2.HomeFragment fragment = (app.home2.HomeFragment) target;
                // Keeps polling so that auto scrolling resumes when the flag is set again
                while (!Thread.currentThread().isInterrupted()) {
                    if (fragment.autoScroll) {
                        fragment.counter.incrementAndGet();
                        // The counter wraps to the start. With 5 banners, a counter of 4 becomes
                        // 5, which exceeds 4, so subtracting 5 gives 0.
                        if (fragment.counter.get() > fragment.banners.getListSize() - 1) {
                            fragment.counter.getAndAdd(-fragment.banners.getListSize());
                        }
                        try {
                            // One step per interval: the thread sleeps for intervalMillis between
                            // counter advances while autoScroll is set.
                            Thread.sleep(fragment.intervalMillis);
                        } catch (InterruptedException e) {
                            // An interrupt keeps the thread's interrupted status and ends the loop.
                            Thread.currentThread().interrupt();
                            return;
                        }
                        // The message's what value is the pager's current item plus one, for
                        // example 3 while item 2 is showing. The counter is not sent.
                        int nextSlide = fragment.bannerPager.getCurrentItem() + 1;
                        fragment.refreshCallback.sendEmptyMessage(nextSlide);
                    }
                }
            }

        }
    }

}
