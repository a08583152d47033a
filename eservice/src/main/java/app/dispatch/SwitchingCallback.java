/*
 * Serves as one shared callback for many screens: the constructor stores a target object and a
 * kind code, and each callback method casts the target to the type its branch expects before
 * acting on it. Search text, timer expiry, Boolean activity results and API responses dispatch on
 * kind, and every code not listed in a switch falls to its default branch, so the kind must match
 * the target's real type or the cast throws ClassCastException. Bottom-navigation selection
 * ignores kind and treats the target as a DrawerBaseActivity, and tab configuration treats it as a
 * LotteryTypeTabsFragment. The only state is these two final fields.
 */
package app.dispatch;

import app.bank.ClickDispatcher2;
import app.bank.LotteryInvoiceFragment;

import app.banner.CardListFragment;
import app.banner.HomeFragment2;
import app.banner.PrimaryActionFragment;
import app.banner.SecondaryActionFragment;

import app.dorlevel.DorleVelFragment;
import app.vote.DorleVelListFragment;

import app.checkin.CheckInPlaceFragment;
import app.checkin.CheckinPlaceFragment;

import app.common.util.AppUtils;

import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.BranchBankRecord;
import app.data.JsonWrapper;

import app.dynamite.DynamiteLoader;

import app.home.VerifyCodeFragment;

import app.invoice.InvoiceInputFragment;
import app.invoice.InvoiceScanFragment;
import app.invoice.ScanInvoiceFragment;

import app.invoice.lottery.LotteryTypeTabsFragment;

import app.invoice2.InvoiceFragment;

import app.login.LoginFragment;

import app.menu.PreferenceStore;

import app.data.JsonModelBase;

import app.nav.DialogClickListener;
import app.nav.DismissListener;
import app.nav.DrawerBaseActivity;
import app.nav.LaunchFragment;
import app.nav.ResponseHandler;
import app.nav.ResultCaptor;
import app.nav.BaseFragment;
import app.nav.ShowDialogTask;
import app.nav.ThemedToolbarFragment;

import app.api.ApiClient;

import app.personal.PersonalPageFragment;

import app.session.SessionManager2;

import app.store.OnItemSelectedListener;
import app.store.StoreListFragment2;
import app.store.StoreToggleFragment;
import app.store.StringCallback;
import app.store.VoteStoreListFragment;

import app.ui.BrowserFragment;

import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.util2.ResultCallback;

import app.widget.TimesUpListener;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import java.io.IOException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import app.util.ScreenMetrics;

/**
 * Each callback method casts target on its own, so an instance registered for an interface must
 * carry a target of the type that method's branch for its kind expects.
 */
public final class SwitchingCallback
        implements ActivityResultCallback,
        NavigationBarView.OnItemSelectedListener,
        ResultCallback,
        StringCallback,
        OnItemSelectedListener,
        TimesUpListener,
        TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Picks the branch in the kind-dispatched callbacks; the navigation and tab callbacks never
     * read it.
     */
    public final int kind;
    /**
     * The object the callback acts on; for kind 12 it is an AtomicBoolean rather than a fragment.
     */
    public final Object target;

    public SwitchingCallback(Object owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    /**
     * Starts a fresh keyword search on the target list. The loading flag is cleared and, for the
     * two paged lists, the offset goes back to 1 before the keyword is stored and the reload is
     * requested.
     */
    @Override
    public void onResult(String query) {
        switch (kind) {
            case 17: {
                CheckinPlaceFragment f =
                        (CheckinPlaceFragment) target;
                f.loading = false;
                f.nextOffset = 1;
                f.keyword = query;
                f.loadPlaces("QUERY");
                break;
            }
            case 18: {
                StoreListFragment2 f =
                        (StoreListFragment2) target;
                f.loading = false;
                // This list has no offset to reset; only the name filter changes before
                // loadRandomStores runs.
                f.storeNameFilter = query;
                f.loadRandomStores();
                break;
            }
            default: {
                // Every kind other than 17 and 18 lands here, so the target must be a
                // VoteStoreListFragment.
                VoteStoreListFragment f =
                        (VoteStoreListFragment) target;
                f.isOnLoading = false;
                f.offset = 1;
                f.keyword = query;
                f.loadStores("QUERY");
                break;
            }
        }
    }

    /**
     * Runs when the timer ends, re-enabling the disabled inputs or button and setting their tint
     * again. Kind 24 picks its colour by queryType, and any kind not listed resets the
     * resendButton of app.home.VerifyCodeFragment.
     */
    @Override
    public void onTimesUp() {
        switch (kind) {
            case 21: {
                PrimaryActionFragment f =
                        (PrimaryActionFragment) target;
                // contactInput's tint is cleared to null while codeInput gets the colour passed to
                // getColor; kind 22 repeats this for SecondaryActionFragment.
                f.contactInput.setEnabled(true);
                f.contactInput.setBackgroundTintList(null);
                f.codeInput.setEnabled(true);
                f.codeInput.setBackgroundTintList(
                        ColorStateList.valueOf(f.requireContext().getColor(2131034268)));
                break;
            }
            case 22: {
                SecondaryActionFragment f =
                        (SecondaryActionFragment) target;
                f.contactInput.setEnabled(true);
                f.contactInput.setBackgroundTintList(null);
                f.codeInput.setEnabled(true);
                f.codeInput.setBackgroundTintList(
                        ColorStateList.valueOf(f.requireContext().getColor(2131034268)));
                break;
            }
            case 24: {
                app.ui.forgetpassword.VerifyCodeFragment f =
                        (app.ui.forgetpassword.VerifyCodeFragment) target;
                f.sendCodeButton.setEnabled(true);
                f.sendCodeButton.setBackgroundTintList(
                        ColorStateList.valueOf(
                                f.requireContext()
                                        .getColor(
                                                f.queryType == 1 ? 2131034275 : 2131034268)));
                break;
            }
            case 30: {
                // the member-merge code screen: the resend button comes back in the theme colour
                app.account.merge.VerifyCodeFragment f =
                        (app.account.merge.VerifyCodeFragment) target;
                f.sendCodeButton.setEnabled(true);
                f.sendCodeButton.setBackgroundTintList(
                        ColorStateList.valueOf(f.requireContext().getColor(2131034268)));
                break;
            }
            default: {
                VerifyCodeFragment f = (VerifyCodeFragment) target;
                f.resendButton.setEnabled(true);
                f.resendButton.setBackgroundTintList(
                        ColorStateList.valueOf(f.requireContext().getColor(2131034266)));
                break;
            }
        }
    }

    /**
     * Maps each bottom-navigation item id to an action, and returns true for every item, which the
     * Material library takes as marking the item selected. Ids not listed do nothing.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The cast comes before the id is checked, so even an unknown id needs target to be a
        // DrawerBaseActivity.
        DrawerBaseActivity activity = (DrawerBaseActivity) target;
        switch (item.getItemId()) {
            case 2131231462: {
                activity.onMenuReady();
                break;
            }
            case 2131231463: {
                // The isTopNamed guard means a tap on an entry whose fragment is already on top
                // opens nothing; most entries below follow the same pattern.
                if (!activity.navigator.isTopNamed(CardListFragment.class.getName())) {
                    activity.replaceFragmentByName(CardListFragment.class.getName());
                }
                break;
            }
            case 2131231464: {
                // The browser is skipped only when it is on top and its currentTitle equals the
                // string used as the title below; a browser on top with another title still gets a
                // new one pushed.
                if (activity.navigator.isTopNamed(BrowserFragment.class.getName())
                        && BrowserFragment.currentTitle.equals(activity.getString(2131755192))) {
                    break;
                }
                // newInstance receives a message formatted from a base-context string, the title
                // string and true.
                activity.pushFragment(
                        BrowserFragment.newInstance(
                                InputTextUtils.formatContextMessage(
                                        activity.getBaseContext(),
                                        activity.getBaseContext().getString(2131756189)),
                                activity.getString(2131755192),
                                true));
                break;
            }
            case 2131231465: {
                // skipNextTabSelection works as a one-shot skip: the next selection only clears it and
                // opens nothing. NoteFragment is also held back while launchPending is true.
                if (DrawerBaseActivity.skipNextTabSelection) {
                    DrawerBaseActivity.skipNextTabSelection = false;
                } else if (!activity.navigator.isTopNamed(HomeFragment2.class.getName())
                        && !DrawerBaseActivity.launchPending) {
                    activity.replaceFragmentByName(HomeFragment2.class.getName());
                }
                break;
            }
            case 2131231466: {
                activity.toggleDrawer();
                break;
            }
            case 2131231467: {
                if (!activity.navigator.isTopNamed(InvoiceInputFragment.class.getName())) {
                    activity.pushFragmentByName(InvoiceInputFragment.class.getName());
                }
                break;
            }
            case 2131231468: {
                // A user whose userInfo type is "1" gets a non-cancelable three-button dialog
                // instead of the e-service screen; every other user reaches openEService directly.
                if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals("1")) {
                    String title = activity.getString(2131755646);
                    String message = activity.getString(2131755645);
                    // The two DialogClickListener instances share the activity and differ only by
                    // code: 0 for the positive button, 1 for the negative.
                    DialogClickListener positiveListener = new DialogClickListener(0, activity);
                    String positiveText = activity.getString(2131755349);
                    DismissListener neutralListener = new DismissListener(0);
                    String neutralText = activity.getString(2131755306);
                    DialogClickListener negativeListener = new DialogClickListener(1, activity);
                    String negativeText = activity.getString(2131755352);
                    ArrayList dialogs = DialogUtil.openDialogs;
                    AlertDialog dialog = new AlertDialog.Builder(activity, 2131820549)
                            .setCustomTitle(DialogUtil.createTitleView(activity, title))
                            .setMessage(message)
                            .setPositiveButton(positiveText, positiveListener)
                            .setNegativeButton(negativeText, negativeListener)
                            .setNeutralButton(neutralText, neutralListener)
                            .setCancelable(false)
                            .create();
                    DialogUtil.openDialogs.add(dialog);
                    DialogUtil.showAndTrack(dialog);
                    break;
                }
                activity.openEService(null);
                break;
            }
            case 2131231469: {
                // Same one-shot skip as the note entry: a set skipNextTabSelection is cleared and no
                // page opens.
                if (DrawerBaseActivity.skipNextTabSelection) {
                    DrawerBaseActivity.skipNextTabSelection = false;
                } else if (!activity.navigator.isTopNamed(app.home.HomeFragment2.class.getName())) {
                    activity.replaceFragmentByName(app.home.HomeFragment2.class.getName());
                }
                break;
            }
            case 2131231470: {
                if (!activity.navigator.isTopNamed(InvoiceFragment.class.getName())) {
                    activity.replaceFragmentByName(InvoiceFragment.class.getName());
                }
                break;
            }
            case 2131231471: {
                if (!activity.navigator.isTopNamed(StoreToggleFragment.class.getName())) {
                    activity.pushFragmentByName(StoreToggleFragment.class.getName());
                }
                break;
            }
            // This entry opens the e-service screen for every user, with no type check.
            case 2131231473: {
                activity.openEService(null);
                break;
            }
            case 2131231474: {
                if (!activity.navigator.isTopNamed(DorleVelFragment.class.getName())) {
                    activity.replaceFragmentByName(DorleVelFragment.class.getName());
                }
                break;
            }
            case 2131231475: {
                if (!activity.navigator.isTopNamed(StoreListFragment2.class.getName())) {
                    activity.pushFragmentByName(StoreListFragment2.class.getName());
                }
                break;
            }
            case 2131231476: {
                if (!activity.navigator.isTopNamed(DorleVelListFragment.class.getName())) {
                    activity.pushFragmentByName(DorleVelListFragment.class.getName());
                }
                break;
            }
            case 2131231477: {
                if (!activity.navigator.isTopNamed(PersonalPageFragment.class.getName())) {
                    activity.pushFragmentByName(PersonalPageFragment.class.getName());
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Handles a Boolean result. Kinds 5 and 27, and the default branch, act only when it is true,
     * each starting its camera or scan step. Kind 13 never reads the value and runs the launch
     * readiness check instead.
     */
    @Override
    public void onActivityResult(Object granted) {
        Boolean ok = (Boolean) granted;
        switch (kind) {
            case 5: {
                LotteryInvoiceFragment f =
                        (LotteryInvoiceFragment) target;
                // getClass() makes a null target fail at once with a NullPointerException.
                f.getClass();
                if (ok) {
                    f.checkCameraPermission();
                }
                break;
            }
            case 13: {
                // Here the target is the LaunchFragment and ok goes unused.
                LaunchFragment fragment = (LaunchFragment) target;
                fragment.getClass();
                // Age in milliseconds since createdAt. The launch work runs only after at least
                // 1000 ms and once both ready flags are true; otherwise message 1 goes to
                // timeoutHandler 300 ms later. For example, 700 ms after creation, or 1500 ms with
                // the login data not ready, both post the delayed message.
                long elapsed = System.currentTimeMillis() - fragment.createdAt;
                Handler handler = fragment.timeoutHandler;
                if (elapsed >= 1000L) {
                    boolean ready1 = PreferenceStore.getInstance().commonReady;
                    boolean ready2 = SessionManager2.getInstance().ready;
                    DynamiteLoader.logVerbose("CommonDataReady = " + ready1 + ", LoginDataReady = " + ready2);
                    if (ready1 && ready2) {
                        // launchPending is cleared before any request; it is the flag the home
                        // navigation entry checks before opening its page.
                        DrawerBaseActivity.launchPending = false;
                        PreferenceStore store = PreferenceStore.getInstance();
                        store.remove("APPINFO_DATE");
                        fragment.runNetworkTask(
                                AppUtils.createRequest(fragment.getActivity(), "COMMON/getAppVersion",
                                        new JSONObject(), false));
                        // The shop-info response goes to a ResponseHandler with code 1, while the
                        // app-version request goes through runNetworkTask.
                        ApiClient.request(
                                AppUtils.createRequest(fragment.getActivity(), "COMMON/getTCShopInfo",
                                        new JSONObject(), false),
                                new ResponseHandler(fragment, 1));
                        fragment.loadActivityMenu();
                        if (SessionManager2.isLoggedIn()) {
                            // For logged-in users the censorToken response is read from holder
                            // right after request returns.
                            AtomicReference holder = new AtomicReference<>();
                            ApiClient.request(
                                    AppUtils.createRequest(fragment.getActivity(), "COMMON/censorToken",
                                            new JSONObject(), false),
                                    new ResultCaptor(holder, 1));
                            ApiResponse2 apiResponse3 = (ApiResponse2) holder.get();
                            // A failed token check refreshes the fragment tree. A special status
                            // calls notifyHostUpdate; any other failure sets loaded and logs the
                            // user out, which sends the flow into the dialog branch below.
                            if (!apiResponse3.isSuccess()) {
                                DrawerBaseActivity activity = (DrawerBaseActivity) fragment.getActivity();
                                BaseFragment.refreshFragmentTree(fragment.getParentFragmentManager());
                                if (apiResponse3.isSpecialStatus()) {
                                    fragment.notifyHostUpdate();
                                } else {
                                    fragment.loaded = true;
                                    SessionManager2.getInstance().logout(fragment.requireContext(), true);
                                }
                            }
                        }
                        // loaded decides the path. When true, a dialog with the string message is
                        // posted to the UI thread. Otherwise a logged-in user with userInfo
                        // fetches merged member info, and anyone else is sent to the login page.
                        if (fragment.loaded) {
                            String versionMessage = fragment.getString(2131755527);
                            fragment.getActivity().runOnUiThread(
                                    new ShowDialogTask(fragment, versionMessage, 1));
                        } else if (SessionManager2.isLoggedIn()
                                && (JsonWrapper) SessionManager2.getInstance().userInfo != null) {
                            AtomicReference holder2 = new AtomicReference<>();
                            ApiClient.request(
                                    AppUtils.createRequest(fragment.getActivity(), "MEMBER/getMemberInfoMerge",
                                            new JSONObject(), false),
                                    new ResultCaptor(holder2, 0));
                            ApiResponse2 response = (ApiResponse2) holder2.get();
                            // On failure a special status calls notifyHostUpdate and a forbidden
                            // status shows nothing. Other failures use showOkDialog with only the
                            // message when errorTitle is empty, and showMessageDialog with title
                            // and message otherwise. Success saves the response as user info.
                            if (!response.isSuccess()) {
                                if (response.isSpecialStatus()) {
                                    fragment.notifyHostUpdate();
                                } else if (!response.isForbidden()) {
                                    if (TextUtils.isEmpty(response.errorTitle)) {
                                        DialogUtil.showOkDialog(
                                                2131820549,
                                                fragment.getActivity(),
                                                response.errorMessage);
                                    } else {
                                        DialogUtil.showMessageDialog(
                                                fragment.getActivity(),
                                                response.errorTitle,
                                                response.errorMessage,
                                                2131820549);
                                    }
                                }
                            } else {
                                BaseFragment.saveUserInfo(response);
                            }
                            // handlePushIntent runs whether the member-info request succeeded or
                            // failed.
                            fragment.handlePushIntent(null);
                        } else {
                            // Reached when loaded is false and the user is either logged out or
                            // has no userInfo.
                            fragment.showPage(LoginFragment.class.getName());
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(1, 300L);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(1, 300L);
                }
                break;
            }
            case 27: {
                InvoiceScanFragment f =
                        (InvoiceScanFragment) target;
                f.getClass();
                if (ok) {
                    f.startScanning();
                }
                break;
            }
            default: {
                ScanInvoiceFragment f =
                        (ScanInvoiceFragment) target;
                f.getClass();
                if (ok) {
                    f.startScanner();
                }
                break;
            }
        }
    }

    /**
     * Applies an API response to the target. On failure with a special or forbidden status every
     * branch does nothing. Other failures show an error dialog for kinds 11 and 16 and the
     * default, but none for kinds 12 and 20. On success each branch stores its part of the body.
     */
    @Override
    public void onResult(ApiResponse2 resp) {
        switch (kind) {
            case 11: {
                ThemedToolbarFragment fragment = (ThemedToolbarFragment) target;
                if (!resp.isSuccess()) {
                    if (!resp.isSpecialStatus() && !resp.isForbidden()) {
                        if (TextUtils.isEmpty(resp.errorTitle)) {
                            DialogUtil.showOkDialog(
                                    2131820549, fragment.getActivity(), resp.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(
                                    fragment.getActivity(),
                                    resp.errorTitle,
                                    resp.errorMessage,
                                    2131820549);
                        }
                    }
                } else {
                    JSONObject body = resp.body;
                    // The whole body is wrapped as a BranchBankRecord with code 0 and kept as
                    // checkinInfo.
                    fragment.checkinInfo = new BranchBankRecord(body, 0);
                }
                break;
            }
            case 12: {
                int defaultState = EServiceActivity.DEFAULT_STATE;
                if (!resp.isSuccess()) {
                    if (!resp.isSpecialStatus() && !resp.isForbidden()) {
                        TextUtils.isEmpty(resp.errorTitle);
                    }
                } else {
                    JSONObject body = resp.body;
                    if (body != null) {
                        // An absent or JSON-null enterActiv gives null, so the flag becomes false.
                        // Any value other than "Y" also writes false. A null body leaves the
                        // AtomicBoolean untouched.
                        boolean entered = "Y".equals(
                                !body.isNull("enterActiv") ? body.optString("enterActiv", "") : null);
                        ((AtomicBoolean) target).set(entered);
                    }
                }
                break;
            }
            case 16: {
                CheckInPlaceFragment fragment = (CheckInPlaceFragment) target;
                if (!resp.isSuccess()) {
                    if (!resp.isSpecialStatus() && !resp.isForbidden()) {
                        if (TextUtils.isEmpty(resp.errorTitle)) {
                            DialogUtil.showOkDialog(
                                    2131820548, fragment.getActivity(), resp.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(
                                    fragment.getActivity(),
                                    resp.errorTitle,
                                    resp.errorMessage,
                                    2131820548);
                        }
                    }
                } else {
                    JSONObject body = resp.body;
                    "1".equals((fragment.pendingRequest = new BranchBankRecord(
                            body.optJSONObject("checkin"), 0)).getString("qRCodeFunc"));
                    // pendingRequest was just built from the body's checkin object. loaded becomes
                    // true only when checkinFunc is "1", and the button is hidden unless loaded is
                    // true, whether it was set here or earlier.
                    if ("1".equals(fragment.pendingRequest.getString("checkinFunc"))) {
                        fragment.loaded = true;
                    }
                    if (!fragment.loaded) {
                        fragment.checkInButton.setVisibility(View.GONE);
                    }
                    // The click listener is attached even when the button has been hidden.
                    fragment.checkInButton.setOnClickListener(
                            new ClickDispatcher2(fragment, 2));
                }
                break;
            }
            case 20: {
                app.banner.HomeFragment fragment = (app.banner.HomeFragment) target;
                if (!resp.isSuccess()) {
                    if (!resp.isSpecialStatus() && !resp.isForbidden()) {
                        TextUtils.isEmpty(resp.errorTitle);
                    }
                } else {
                    JSONObject body = resp.body;
                    if (body != null) {
                        // Unlike kind 12, a value other than "Y" leaves isAgreed unchanged rather
                        // than setting it false.
                        if ("Y".equals(body.isNull("enterActiv") ? null : body.optString("enterActiv", ""))) {
                            fragment.isAgreed = true;
                        }
                        if ("1".equals(body.isNull("embed") ? null : body.optString("embed", ""))) {
                            // homeUrl is read only when embed is "1"; an absent or null homeUrl
                            // then stores null, replacing any earlier extraText.
                            fragment.extraText = !body.isNull("homeUrl") ? body.optString("homeUrl", "") : null;
                        }
                    }
                }
                break;
            }
            default: {
                // Covers every kind except 11, 12, 16 and 20.
                app.home.HomeFragment fragment = (app.home.HomeFragment) target;
                if (!resp.isSuccess()) {
                    if (!resp.isSpecialStatus() && !resp.isForbidden()) {
                        if (TextUtils.isEmpty(resp.errorTitle)) {
                            DialogUtil.showOkDialog(
                                    2131820548, fragment.getActivity(), resp.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(
                                    fragment.getActivity(),
                                    resp.errorTitle,
                                    resp.errorMessage,
                                    2131820548);
                        }
                    }
                } else {
                    JSONObject body = resp.body;
                    if (body != null) {
                        // A null body leaves homeNodeData as it was; otherwise it becomes an
                        // AppHomeConfig built with code 11.
                        fragment.homeNodeData = new AppHomeConfig(body, 11);
                    }
                }
                break;
            }
        }
    }

    /**
     * position must be below lotteryTypes.size(). Width splits the screen width by tab count: all of it for
     * one tab, half for two, a third for three or more. Example: 1080 gives 1080, 540 or 360.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        LotteryTypeTabsFragment fragment =
                (LotteryTypeTabsFragment) target;
        fragment.getClass();
        TextView view = new TextView(fragment.requireContext());
        ArrayList items = fragment.lotteryTypes;
        // The label is the lotteryTKTypeName of the item at this position; the same value is read
        // again for measuring below.
        view.setText(((JsonModelBase) items.get(position)).getString("lotteryTKTypeName"));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(22.0f);
        int size = items.size();
        int calculatedWidth;
        if (size != 1) {
            if (size != 2) {
                calculatedWidth = ScreenMetrics.screenWidth / 3;
            } else {
                calculatedWidth = ScreenMetrics.screenWidth / 2;
            }
        } else {
            calculatedWidth = ScreenMetrics.screenWidth;
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(calculatedWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        Paint paint = view.getPaint();
        // If the measured label is wider than the computed share, the tab instead gets the
        // measured width of the name followed by the text "50", cast down to int.
        if (paint.measureText(((JsonModelBase) items.get(position)).getString("lotteryTKTypeName")) > calculatedWidth) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) paint.measureText(((JsonModelBase) items.get(position)).getString("lotteryTKTypeName") + "50"),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tab.setCustomView(view);
    }

}
