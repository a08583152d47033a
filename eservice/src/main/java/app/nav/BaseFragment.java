/*
 * Base class for pages hosted by a DrawerBaseActivity. It keeps the page's host, toolbar and
 * floating button, and class-wide static state: appConfig, appStageOk, lastScreenName,
 * invoiceCount and pendingRefresh. Requests go out through runNetworkTask or ApiClient.enqueue.
 * onApiResponse moves a reply onto the UI thread, and handleApiResult settles the task counters,
 * then branches on the reply's source path to store data or show an error. Call initToolbar first;
 * every toolbar setter does nothing while toolbar is still null. Toolbar selections come in
 * through onSelected and are turned into host navigation by handleActionCode.
 */
package app.nav;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.fcm.TCPassFirebaseMessagingService;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.base.Toolbar;
import com.dorbeza.tcpassapp.tw.ui.common.DragFloatActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.ApiResponse2;
import app.data.BranchBankRecord;
import app.data.JsonWrapper;
import app.data.ReceiptLimitModel;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.common.util.AppUtils;
import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunner;
import app.menu.MenuManager;
import app.menu.PreferenceStore;
import app.locale.AppLanguage;
import app.dynamite.DynamiteLoader;
import app.invoice.InvoiceManualFragment2;
import app.invoice.ScanInvoiceFragment;
import app.store.StoreListFragment;
import app.store.StoreMapFragment;
import app.pushmessage.MessageListFragment;
import app.session.SessionManager2;
import app.state.AppState;
import app.api.ApiClient;
import app.common.util.AppHelpers;

/**
 * onClick is left empty here. SelectionListener callbacks are all routed to handleActionCode.
 */
public class BaseFragment extends NetworkFragment implements
        View.OnClickListener, SelectionListener {

    /**
     * Only markActive sets this, and onResume calls markActive only while the flag is false, so
     * onResume marks a given instance active once.
     */
    public boolean isActive = false;
    /**
     * Null until initToolbar finds the shared toolbar view in the activity. Every toolbar setter
     * below checks for null first.
     */
    public Toolbar toolbar = null;
    /**
     * Filled in by hideFloatButton whether or not the button ends up hidden.
     */
    public DragFloatActionButton floatButton = null;
    public AlertDialog promptDialog = null;
    /**
     * Shared by all pages and rebuilt from scratch by handleAppConfig on each successful
     * COMMON/getTCShopInfo reply.
     */
    public static ReceiptLimitModel appConfig;

    /**
     * appStage 檢查結果 （TRUE：通過檢查、FALSE：未通過檢查）
     **/
    public static boolean appStageOk = false;

    /**
     * 最後停留畫面
     **/
    public static String lastScreenName = "";

    /**
     * 最新發票數量
     **/
    public static String invoiceCount = "0";

    /**
     * 所屬的 DrawerBaseActivity
     **/
    public DrawerBaseActivity host;
    /**
     * Read by handleApiResult so that a forbidden reply does not raise its dialog while this one
     * is still showing. Nothing in this class assigns it.
     */
    public AlertDialog errorDialog = null;
    /** 下次建立畫面時，以 MenuManager 的項目更新選單 **/
    public static boolean pendingRefresh;
    /**
     * onHiddenChanged clears message codes 1 and 2 from this handler when the page is hidden.
     */
    public final DelayedHandler timeoutHandler = new DelayedHandler(this, 0);
    /**
     * The left and right listeners share this fragment and are told apart only by their second
     * argument, 0 or 1.
     */
    public final DialogClickListener2 leftClickHandler = new DialogClickListener2(this, 0);
    public final DialogClickListener2 rightClickHandler = new DialogClickListener2(this, 1);

    /**
     * Walks the fragment tree depth-first from fm and dismisses every DialogFragment at any
     * nesting level. Other fragments are left where they are.
     */
    public static void refreshFragmentTree(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            // dismissAllowingStateLoss does not throw when the host state has already been saved,
            // so this works during any lifecycle phase.
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
            // Recurses into each fragment's children, including dialogs that were just dismissed,
            // so nested dialogs are reached too.
            FragmentManager childManager = f.getChildFragmentManager();
            if (childManager != null) {
                refreshFragmentTree(childManager);
            }
        }
    }

    /**
     * Copies the response's userInfo object and adds its accessToken as "token" plus a fixed
     * "type" of "0" before handing it to the session. For example,
     * {"userInfo":{"sub":"u1"},"accessToken":"t"} saves {"sub":"u1","token":"t","type":"0"}. If
     * either key is missing, the JSONException is printed and nothing is saved.
     */
    public static void saveUserInfo(ApiResponse2 response) {
        try {
            JSONObject oMemberInfo = response.body.getJSONObject("userInfo");
            String token = response.body.getString("accessToken");
            // The userInfo object inside response.body is changed in place, so the reply itself
            // now carries the token too.
            oMemberInfo.put("token", token);
            oMemberInfo.put("type", "0");
            SessionManager2.getInstance().saveUserInfo(oMemberInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds appConfig from the reply body and works out appStageOk from the optional appStage
     * field.
     */
    public static void handleAppConfig(ApiResponse2 response) {
        String appStage = null;
        appConfig = new ReceiptLimitModel(response.body, 4);
        // isNull is true both for a JSON null and for an absent key, so in either case appStage
        // stays null.
        if (response.body != null && !response.body.isNull("appStage")) {
            appStage = appConfig.json.optString("appStage");
        }
        appConfig.getString("isBBQDate");
        appConfig.getString("isHuntDate");
        String sAds = appConfig.getString("activityBanner");
        // Only the exact string "N" fails the check. For example, "N" gives false, while "Y", "n"
        // or a missing field (null) all give true.
        appStageOk = !"N".equals(appStage);
        // The raw value, which may be null, is also shared through AppState.
        AppState.getInstance().appStage = appStage;
        AppState.getInstance().getClass();
        AppState.getInstance().getClass();
        if (InputTextUtils.isNotBlank(sAds)) {
            new BranchBankRecord(sAds);
            AppState.getInstance().getClass();
            return;
        }
        AppState.getInstance().getClass();
    }

    /**
     * Makes this page the messaging service's static messageListener unless it is one of four
     * excluded pages. Because the field is static, the most recently created page that is not
     * excluded takes it over.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clsName = this.getClass().getSimpleName();
        // The match is on simple class names, so any class with one of these four simple names is
        // excluded, whatever its package.
        if (!clsName.equals(ScanInvoiceFragment.class.getSimpleName())
                && !clsName.equals(InvoiceManualFragment2.class.getSimpleName())
                && !clsName.equals(StoreListFragment.class.getSimpleName())
                && !clsName.equals(StoreMapFragment.class.getSimpleName())) {
            TCPassFirebaseMessagingService.messageListener = this;
        }

        DynamiteLoader.logVerbose("onCreate " + this.getClass().getSimpleName() + ", isHidden = " + isHidden());
    }

    /**
     * Runs a deferred side-menu refresh if one was requested, then returns null, so a page that
     * needs a view overrides this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (pendingRefresh) {
            DrawerBaseActivity activity = (DrawerBaseActivity) getActivity();
            if (activity != null && activity.menuAdapter != null) {
                ArrayList items = MenuManager.getInstance().menuItems;
                activity.menuAdapter.groups = items;
                // The menu adapter gets its new groups first; the TaskRunner posted to the list
                // then runs later on the UI thread.
                activity.menuList.post(new TaskRunner(activity, 3));
            }
            // Cleared even when there was no activity or adapter, so a pending refresh is
            // attempted once and then dropped.
            pendingRefresh = false;
        }
        return null;
    }

    /**
     * Final, so every page reapplies the saved locale to its resources each time its view is
     * created.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        AppLanguage.applySavedLocale(getResources());
    }

    /**
     * host is set only for DrawerBaseActivity; under any other activity it keeps its previous
     * value, null for a new instance.
     */
    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof DrawerBaseActivity) {
            host = (DrawerBaseActivity) activity;
        }
    }

    /**
     * Sent only for a signed-in session, with the saved language code as the request body. It goes
     * through ApiClient.enqueue with a ResponseHandler, not runNetworkTask.
     */
    public void loadActivityMenu() {
        if (SessionManager2.getInstance().isLoggedIn()) {
            String appLanguage = AppLanguage.savedLanguage().code;
            JSONObject requestBody = ApiClient.languageParams(appLanguage);
            ApiClient.enqueue(AppUtils.createRequest(getActivity(), "COMMON/getActivAppMenu", requestBody, true), new ResponseHandler(this, 0));
        }
    }

    /**
     * Sends an empty body. The MEMBER/getMemberInfoMerge branch in handleApiResult stores the
     * reply through saveUserInfo.
     */
    public void loadMemberInfo() {
        JSONObject objectParameter = new JSONObject();
        Activity ctx = getActivity();
        runNetworkTask(AppUtils.createRequest(ctx, "MEMBER/getMemberInfoMerge", objectParameter, false));
    }

    /**
     * Logs a language change with a fixed "android" system value. If building the body fails, the
     * error is printed and the request still goes out with whatever keys were added.
     */
    public final void sendLanguageSwitchLog(String memberUuid, String langCode) {
        Activity ctx = getActivity();
        JSONObject objectParameter = new JSONObject();
        try {
            objectParameter.put("memberUuid", memberUuid);
            objectParameter.put("system", "android");
            objectParameter.put("langCode", langCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(ctx, "COMMON/addLangCodeSwitchLog", objectParameter, false));
    }

    /**
     * Posts TaskRunner code 4 to the UI thread. The failure branches of handleApiResult call this
     * when a reply has the special status.
     */
    public final void notifyHostUpdate() {
        getActivity().runOnUiThread(new TaskRunner(this, 4));
    }

    @Override
    public void onSelected(int action) {
        handleActionCode(action);
    }

    /**
     * Maps toolbar action codes to host actions: 1 pops a page or exits, 2 toggles the drawer, 3
     * asks yes or no, 10 opens the message list, and 11 opens either the e-service or the FunTC
     * screen. Any other code is ignored.
     */
    public final void handleActionCode(int action) {
        if (action == 1) {
            if (BaseFragment.this.host != null) {
                host.popFragmentOrExit();
            }
        } else if (action == 2) {
            if (BaseFragment.this.host != null) {
                host.toggleDrawer();
            }
        } else if (action == 3) {

            // This dialog uses the activity's own clickHandler and dispatcher, so the answer is
            // handled by the activity, not by this page.
            DrawerBaseActivity activity = (DrawerBaseActivity) getActivity();
            if (activity != null) {
                DialogUtil.showYesNoDialog(
                        activity,
                        activity.getString(2131755900),
                        activity.clickHandler,
                        activity.dispatcher,
                        2131820549
                );
            }

        } else if (action == 10) {
            // Code 10 is the one setToolbarNotifyButton gives the bell button.
            BaseFragment.this.showPage(MessageListFragment.class.getName());
        } else if (action == 11) {
            DrawerBaseActivity activity = host;
            // Under an EServiceActivity host it calls openEService; under any other host it calls
            // openFunTC.
            if (activity instanceof EServiceActivity) {
                activity.openEService(null);
            } else {
                activity.openFunTC(null);
            }
        }
    }

    /**
     * Leaves this page: the host goes back one screen. Cancel, done and "previous" buttons and a
     * picked list entry call it.
     */
    public final void hideHostLoading() {
        // Uses getActivity instead of the host field, so it does nothing once the page is
        // detached.
        DrawerBaseActivity host = (DrawerBaseActivity) getActivity();
        if (host != null) {
            host.popFragmentOrExit();
        }
    }

    @Override
    public final void onLoadStarted() {
        if (this.toolbar != null) {
            this.toolbar.getClass();
        }
    }

    @Override
    public void onDestroyView() {
        System.gc();
        DynamiteLoader.logVerbose("onDestroyView " + this.getClass().getSimpleName());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        DynamiteLoader.logVerbose("onDestroy " + this.getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        DynamiteLoader.logVerbose("onDetach " + this.getClass().getSimpleName());
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // markActive runs only on the first resume of an instance; later resumes skip it.
        if (!this.isActive) {
            markActive();
        }

        // LaunchFragment pages neither fetch the invoice count nor update lastScreenName on
        // resume.
        if (this instanceof LaunchFragment) {
            // do nothing
        } else {
            String clsName = this.getClass().getSimpleName();
            // Goes on only when lastScreenName is blank or names this class. For example, if page
            // A pauses (last = "A") and page B resumes, B skips the fetch and leaves "A"; when A
            // resumes again, the names match and the count is fetched.
            if (!InputTextUtils.isBlank(BaseFragment.lastScreenName) && !BaseFragment.lastScreenName.equals(clsName)) {
                // do nothing
            } else {
                Activity activity = getActivity();
                if (activity instanceof FunTCActivity) {
                    if (SessionManager2.getInstance().isLoggedIn()) {
                        // The invoice count is fetched only under a FunTCActivity host with a
                        // signed-in session. The reply goes to the INVOICE/getInvoiceCount branch.
                        AppHelpers.fetchInvoiceCount(getActivity(), this);
                    }
                }
                BaseFragment.lastScreenName = this.getClass().getSimpleName();
            }
        }

        DynamiteLoader.logVerbose("onResume " + this.getClass().getSimpleName() + ", isHidden = " + isHidden());
    }

    @Override
    public void onPause() {
        DynamiteLoader.logVerbose("onPause " + this.getClass().getSimpleName() + ", isHidden = " + isHidden());
        // Recorded on each pause, so the next resume of a different page fails the name check in
        // onResume.
        BaseFragment.lastScreenName = this.getClass().getSimpleName();
        super.onPause();
    }

    /**
     * Moves the reply to the UI thread as a DispatchRunnable with code 3. If the page is detached,
     * the reply is dropped.
     */
    public void onApiResponse(final ApiResponse2 apiresponse) {
        Activity activity = (DrawerBaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DispatchRunnable(3, this, apiresponse));
        }
    }

    public void markActive() {
        isActive = true;
        DynamiteLoader.logVerbose("onActive " + this.getClass().getSimpleName());
    }

    /**
     * Empty hook for subclasses.
     */
    public void onRefresh() {
    }

    /**
     * showProgress selects which counter this response settles. The progress dialog is dismissed only when
     * the dialog counter reaches exactly zero. Always returns true.
     */
    public boolean handleApiResult(ApiResponse2 apiresponse) {
        if (apiresponse.showProgress) {
            dialogTasks--;
            if (dialogTasks == 0) {
                NetworkFragment.dismissProgress();
            }
        } else {
            backgroundTasks--;
        }

        try {
            // A forbidden reply replaces its errorMessage and shows a single dialog, then returns
            // without reaching the source branches. If errorDialog is already showing, control
            // falls through, and the failure branches below also skip their dialogs for forbidden
            // replies.
            if (apiresponse.isForbidden() && !(errorDialog != null && errorDialog.isShowing())) {
                String message = getString(2131755527);
                apiresponse.errorMessage = message;
                this.getActivity().runOnUiThread(new ShowDialogTask(
                        this, message, 1));

                return true;
            }

            // Sources are compared without regard to case. A source that matches no branch only
            // settles the counters above. Each failure branch calls notifyHostUpdate for the
            // special status and otherwise shows the server message, titled when errorTitle is
            // set.
            if (apiresponse.source.compareToIgnoreCase("COMMON/censorToken") == 0) {
                if (apiresponse.isSuccess()) {
                    // do nothing
                } else {
                    DrawerBaseActivity activity = (DrawerBaseActivity) getActivity();
                    FragmentManager fm = getParentFragmentManager();
                    // Dismisses every open DialogFragment under the parent manager before any new
                    // error dialog for this failure is shown.
                    BaseFragment.refreshFragmentTree(fm);

                    if (apiresponse.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiresponse.isForbidden()) {
                        // 其他資訊改以提示窗顯示
                        if (TextUtils.isEmpty(apiresponse.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, this.getActivity(), apiresponse.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), apiresponse.errorTitle, apiresponse.errorMessage, 2131820549);
                        }
                    }
                }
            } else if (apiresponse.source.compareToIgnoreCase("COMMON/getAppVersion") == 0) {
                if (apiresponse.isSuccess()) {
                    // The version comparison runs only on success. A failed reply never shows an
                    // update prompt.
                    checkAppVersion(apiresponse);
                } else {
                    // Unlike the other branches, this one always uses the untitled OK dialog, even
                    // when errorTitle is set.
                    if (apiresponse.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiresponse.isForbidden()) {
                        // 其他資訊改以提示窗顯示
                        DialogUtil.showOkDialog(2131820549, this.getActivity(), apiresponse.errorMessage);
                    }
                }
            } else if (apiresponse.source.compareToIgnoreCase("COMMON/getTCShopInfo") == 0) {
                if (apiresponse.isSuccess()) {
                    BaseFragment.handleAppConfig(apiresponse);
                } else {
                    // Cleared on any failure, even when no dialog ends up being shown.
                    appStageOk = false;
                    if (apiresponse.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiresponse.isForbidden()) {
                        // 其他資訊改以提示窗顯示
                        if (TextUtils.isEmpty(apiresponse.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, this.getActivity(), apiresponse.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), apiresponse.errorTitle, apiresponse.errorMessage, 2131820549);
                        }
                    }
                }
            } else if (apiresponse.source.compareToIgnoreCase("INVOICE/getInvoiceCount") == 0) {
                if (apiresponse.isSuccess()) {
                    // Stored as the raw string. If the key is missing, getString throws before
                    // refreshBadge runs, and the outer catch prints the error.
                    invoiceCount = apiresponse.body.getString("invoiceCount");
                    FunTCActivity.refreshBadge();
                } else {
                    if (apiresponse.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiresponse.isForbidden()) {
                        // 其他資訊改以提示窗顯示
                        if (TextUtils.isEmpty(apiresponse.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, this.getActivity(), apiresponse.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), apiresponse.errorTitle, apiresponse.errorMessage, 2131820549);
                        }
                    }
                }
            } else if (apiresponse.source.compareToIgnoreCase("PUSHMESSAGE/getUnreadCount") == 0) {
                if (apiresponse.isSuccess()) {
                    // The dot needs a visible, added page and an unreadCount other than exactly
                    // "0". For example, "3" or "" turns it on, while "0" or a hidden page turns it
                    // off.
                    if (!this.isHidden() && this.getActivity() != null && this.isAdded() && !"0".equals(apiresponse.body.getString("unreadCount"))) {
                        if (toolbar != null) {
                            toolbar.setVisibleDot(true);
                        }
                    } else {
                        if (toolbar != null) {
                            toolbar.setVisibleDot(false);
                        }
                    }
                } else {
                    if (apiresponse.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiresponse.isForbidden()) {
                        // 其他資訊改以提示窗顯示
                        if (TextUtils.isEmpty(apiresponse.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, this.getActivity(), apiresponse.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), apiresponse.errorTitle, apiresponse.errorMessage, 2131820549);
                        }
                    }
                }
            } else if (apiresponse.source.compareToIgnoreCase("MEMBER/getMemberInfoMerge") == 0) {
                if (apiresponse.isSuccess()) {
                    BaseFragment.saveUserInfo(apiresponse);
                } else {
                    if (apiresponse.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiresponse.isForbidden()) {
                        // 其他資訊改以提示窗顯示
                        if (TextUtils.isEmpty(apiresponse.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, this.getActivity(), apiresponse.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), apiresponse.errorTitle, apiresponse.errorMessage, 2131820549);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown in the branches ends up here, such as a missing JSON key or a
            // null body. The counters were already adjusted above, so they stay in step.
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Compares the installed versionName with the server's androidVersion and
     * currentandroidVersion, all parsed as decimal numbers. An empty server value counts as 0.0.
     */
    public final void checkAppVersion(ApiResponse2 apiresponse) {

        Context ctx = null;
        String currentVersion = "";

        try {
            ctx = getActivity();

            // Take my own version as current version name
            try {
                PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                // If the package lookup fails, currentVersion keeps its empty starting value.
                currentVersion = pInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }

            String androidVersion = apiresponse.body.getString("androidVersion");
            String url = apiresponse.body.getString("androidAppUrl");
            String androidCurrentVersion = apiresponse.body.getString("currentandroidVersion");

            Double v2 = Double.valueOf(currentVersion);

            Double v1 = 0.0;
            if (!androidVersion.isEmpty()) {
                v1 = Double.valueOf(androidVersion);
            }

            Double v3 = 0.0;
            if (!androidCurrentVersion.isEmpty()) {
                v3 = Double.valueOf(androidCurrentVersion);
            }

            // The androidVersion comparison comes first, so when both server versions are newer,
            // only its confirm dialog appears. For example, installed "2.1" with androidVersion
            // "2.3" shows the confirm dialog.
            if (v1 > v2) {
                String content = String.format(Locale.getDefault(), getString(2131756380), androidVersion);
                DialogUtil.showConfirmDialog(
                        getActivity(),
                        content,
                        new UpdateListener(BaseFragment.this, url, 0),
                        2131820549
                );
            } else if (v3 > v2) {

                // The second prompt also needs the SHOW_UPDATE preference to equal "Y" in any
                // case. For example, androidVersion "" (0.0) and current "2.2" against installed
                // "2.1" prompts only when it does.
                String showUpdate = PreferenceStore.getInstance().getString("SHOW_UPDATE");
                if (showUpdate != null && showUpdate.compareToIgnoreCase("Y") == 0) {
                    String content = String.format(Locale.getDefault(), getString(2131756379), androidCurrentVersion);

                    DialogUtil.showTitledDialog(
                            getActivity(),
                            null,
                            content,
                            new UpdateListener(BaseFragment.this, url, 1),
                            getString(2131756365),
                            new DismissListener(1),
                            getString(2131756364),
                            2131820549
                    );
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the toolbar up in the activity's layout, not in this page's view, and registers this
     * page as its callback. The toolbar is therefore shared by whichever page initialised it last.
     */
    public final void initToolbar(int title_layout) {
        Activity ctx = getActivity();

        this.toolbar = (Toolbar) ctx.findViewById(R.id.include_custom_title_layout);
        this.toolbar.setCallback(this);
        this.toolbar.setTheme(title_layout);

        this.toolbar.setVisibility(View.VISIBLE);
    }

    public final void hideFloatButton() {
        Activity ctx = getActivity();
        // A page hidden while it is being removed (FragmentNavigator hides, then pops) has no host.
        if (ctx == null) return;
        DragFloatActionButton fabCustomizer = (DragFloatActionButton) ctx.findViewById(R.id.fltCustomiseHelp);
        Object oTag = fabCustomizer.getTag();
        // Kept even when the button stays visible, so later code can reach it through floatButton.
        floatButton = fabCustomizer;
        // The tag, when set, must be a Boolean: whether the activity gave the button its action. Only false hides the button.
        if (oTag != null && !(Boolean) oTag) {
            floatButton.setVisibility(View.GONE);
        }
    }

    /**
     * Registers the receiver on the activity for the platform's download-complete broadcast.
     * requireActivity throws if the page is detached.
     */
    public final void registerDownloadReceiver(BroadcastReceiver receiver) {
        requireActivity().registerReceiver(receiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), 2);
    }

    /**
     * Sent only for a signed-in session, using the "sub" value from the stored user info as
     * memberUuid. The reply's branch in handleApiResult turns the toolbar dot on or off.
     */
    public final void loadUnreadCount() {

        if (SessionManager2.getInstance().isLoggedIn()) {

            Activity ctx = getActivity();
            String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
            JSONObject objectParameter = new JSONObject();
            try {
                objectParameter.put("memberUuid", memberUuid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            runNetworkTask(AppUtils.createRequest(ctx, "PUSHMESSAGE/getUnreadCount", objectParameter, false));
        }
    }

    /**
     * Turns the launching intent's push extras into a bundle and always ends with openEService,
     * which gets null when no push data was found.
     */
    public final void handlePushIntent(Bundle bundle) {
        Bundle pushBundle = null;
        // Clearing the name makes the next onResume check pass, whichever page resumes.
        BaseFragment.lastScreenName = null;
        DrawerBaseActivity activity = (DrawerBaseActivity) getActivity();
        Intent intent = activity.getIntent();
        if (intent != null) {
            String messageId = intent.getStringExtra("message_id");
            String content = intent.getStringExtra("content");
            if (InputTextUtils.isNotBlank(messageId) || InputTextUtils.isNotBlank(content)) {
                int notificationId = intent.getIntExtra("BUNDLE_KEY_PUSH_MSG_SEQ", -1);
                // -1 is the default used when the intent carries no notification id, so nothing is
                // cancelled then.
                if (notificationId != -1) {
                    ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
                }
                String source = intent.getStringExtra("source");
                String type = intent.getStringExtra("type");
                String activId = intent.getStringExtra("activId");
                try {
                    JSONObject message = new JSONObject();
                    message.put("message_id", messageId);
                    message.put("source", source);
                    message.put("content", content);
                    message.put("type", type);
                    message.put("activId", activId);
                    // JSONObject.put with a null value removes the key, so extras missing from the
                    // intent are left out of the payload string.
                    String payload = message.toString();
                    Bundle extras = new Bundle();
                    extras.putString("BUNDLE_KEY_MAIN_VALUE", "BUNDLE_KEY_PUSH_MSG");
                    extras.putString("BUNDLE_KEY_SUPPORT_VALUE", payload);
                    pushBundle = extras;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        activity.openEService(pushBundle);
    }

    /**
     * Pushes a page by its class name. It does nothing when the page is not attached to a
     * DrawerBaseActivity.
     */
    public final void showPage(String pageName) {
        if (this.host != null) {
            host.pushFragmentByName(pageName);
        }
    }

    /**
     * Replaces the current page, while registerFragment below pushes one on top.
     */
    public final void attachFragment(BaseFragment fragment) {
        DrawerBaseActivity activity = (DrawerBaseActivity) getActivity();
        if (activity != null) {
            activity.replaceFragment(fragment);
        }
    }

    public final void registerFragment(BaseFragment fragment) {
        DrawerBaseActivity activity = (DrawerBaseActivity) getActivity();
        if (activity != null) {
            activity.pushFragment(fragment);
        }
    }

    public final void showPageByTag(String fragmentTag) {
        DrawerBaseActivity activity = (DrawerBaseActivity) getActivity();
        if (activity != null) {
            activity.replaceFragmentByName(fragmentTag);
        }
    }

    public final void closeSideMenu() {
        DrawerBaseActivity activity = (DrawerBaseActivity) getActivity();
        if (activity != null) {
            activity.setDrawerState(true);
        }
    }

    public final void setToolbarTheme(int theme) {
        if (this.toolbar != null) {
            this.toolbar.setTheme(theme);
        }
    }

    public final void setToolbarLogoVisible(boolean visible) {
        if (this.toolbar != null) {
            this.toolbar.setVisibleLogo(visible);
        }
    }

    public final void setToolbarBackVisible(boolean visible) {
        if (this.toolbar != null) {
            this.toolbar.setVisibleLeftBackFunc(visible);
        }
    }

    /**
     * A single flag drives both the left menu and the right bell button.
     */
    public final void setToolbarMenuVisible(boolean visible) {
        if (this.toolbar != null) {
            this.toolbar.setVisibleLeftMenuFunc(visible);
            this.toolbar.setVisibleRightBellFunc(visible);
        }
    }

    /**
     * Shows or removes the toolbar's toolbarLayout section; GONE also frees its space.
     */
    public final void setToolbarExtraVisible(boolean visible) {
        if (this.toolbar != null) {
            if (visible) {
                this.toolbar.toolbarLayout.setVisibility(View.VISIBLE);
            } else {
                this.toolbar.toolbarLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void setToolbarTitleImage(int toolbarTitleImageResID) {
        if (this.toolbar != null) {
            this.toolbar.setToolbarTitleImageResID(toolbarTitleImageResID);
        }
    }

    public final void setToolbarLeftBackIcon(int leftBackIcon) {
        if (this.toolbar != null) {
            this.toolbar.setCustomActivLeftBackDrawable(leftBackIcon);
        }
    }

    /**
     * Stores the action code in funcIDLeft and shows an icon, a title or both. The layout is
     * hidden only when both are missing. For example, a code with no icon and title "Back" shows a
     * transparent image next to "Back".
     */
    public final void setToolbarLeftButton(int leftButtonFuncID, String title) {
        if (this.toolbar != null) {
            toolbar.funcIDLeft = leftButtonFuncID;

            int buttonIcon = Toolbar.resolveBackIconRes(leftButtonFuncID);
            // resolveBackIconRes signals "no icon" with a negative value.
            boolean b_icon = (buttonIcon >= 0);
            boolean b_text = !TextUtils.isEmpty(title);

            if (b_icon == false
                    && b_text == false) {
                this.toolbar.leftBackLayout.setVisibility(View.GONE);
            } else {
                if (b_icon) {
                    this.toolbar.leftBackImage.setImageResource(buttonIcon);
                } else {
                    this.toolbar.leftBackImage.setImageResource(android.R.color.transparent);
                }

                if (b_text) {
                    this.toolbar.leftTitleText.setText(title);
                } else {
                    this.toolbar.leftTitleText.setText("");
                }
                this.toolbar.leftBackLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the code in funcIDLeftMenu and fills the leftMenu views, with rightTitleText as its
     * label. Otherwise it follows the same icon and title rules as setToolbarLeftButton.
     */
    public final void setToolbarRightButton(int rightButtonFuncID, String title) {
        if (this.toolbar != null) {
            toolbar.funcIDLeftMenu = rightButtonFuncID;

            int buttonIcon = Toolbar.resolveBackIconRes(rightButtonFuncID);
            boolean b_icon = (buttonIcon >= 0);
            boolean b_text = !TextUtils.isEmpty(title);

            if (b_icon == false
                    && b_text == false) {
                this.toolbar.leftMenuLayout.setVisibility(View.GONE);
            } else {
                if (b_icon) {
                    this.toolbar.leftMenuImage.setImageResource(buttonIcon);
                } else {
                    this.toolbar.leftMenuImage.setImageResource(android.R.color.transparent);
                }

                // For code 8, the icon becomes the label's background with even padding on all
                // sides, and the separate image view is hidden.
                if (rightButtonFuncID == 8) {
                    this.toolbar.leftMenuImage.setVisibility(View.GONE);
                    this.toolbar.rightTitleText.setBackgroundResource(buttonIcon);

                    int commonPadding = this.toolbar.context.getResources().getDimensionPixelSize(2131100147);
                    this.toolbar.rightTitleText.setPadding(
                            commonPadding,
                            commonPadding,
                            commonPadding,
                            commonPadding);
                }

                if (b_text) {
                    this.toolbar.rightTitleText.setText(title);
                } else {
                    this.toolbar.rightTitleText.setText("");
                }
                this.toolbar.leftMenuLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets up the bell button with the fixed code 10, which handleActionCode turns into the
     * message list. title is always null, so the bell text is always cleared, and whether the
     * button shows depends only on code 10 having an icon.
     */
    public final void setToolbarNotifyButton() {

        if (this.toolbar != null) {
            toolbar.funcIDRightBell = 10;
            String title = null;

            int buttonIcon = Toolbar.resolveBackIconRes(10);
            boolean b_icon = (buttonIcon >= 0);
            boolean b_text = !TextUtils.isEmpty(title);

            if (b_icon == false
                    && b_text == false) {
                this.toolbar.rightBellLayout.setVisibility(View.GONE);
            } else {
                if (b_icon) {
                    this.toolbar.rightBellImage.setImageResource(buttonIcon);
                } else {
                    this.toolbar.rightBellImage.setImageResource(android.R.color.transparent);
                }

                if (b_text) {
                    this.toolbar.rightBellText.setText(title);
                } else {
                    this.toolbar.rightBellText.setText("");
                }
                this.toolbar.rightBellLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts the title on the toolbar and, for a non-blank title, logs a Firebase SCREEN_VIEW event
     * named by formatting a resource pattern with the title.
     */
    public final void setScreenTitle(String screenTitle) {

        if (this.toolbar != null) {
            this.toolbar.setToolbarTitle(screenTitle);
        }

        // Locks on this page, so two calls on the same page log their events one at a time.
        synchronized (this) {
            if (InputTextUtils.isNotBlank(screenTitle)) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, String.format(getString(2131755621), screenTitle));
                // requireContext throws if the page is detached when a non-blank title is logged.
                FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // On every hide or show, the soft keyboard is closed for this page's window when the page
        // has a view.
        DynamiteLoader.logVerbose("onHiddenChanged, isHidden = " + hidden + ", " + this.getClass().getSimpleName());

        if (this.getView() != null) {
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
        }

        // Messages 1 and 2 are dropped when the page is hidden, so delayed work does not run on a
        // hidden page. Showing the page again does not queue them back.
        if (hidden) {
            timeoutHandler.removeMessages(1);
            timeoutHandler.removeMessages(2);
        }
    }

    @Override
    public void onClick(View v) {
        /// do nothing.
    }

    /**
     * Shows the host's bottomNav for true and removes it (GONE) for false. It does nothing when
     * there is no activity or no bottomNav.
     */
    public final void setLoadingVisible(final boolean isVisible) {
        DrawerBaseActivity drawerActivity = (DrawerBaseActivity) getActivity();
        if (drawerActivity != null) {
            View bottomNav = drawerActivity.bottomNav;
            if (bottomNav != null) {
                bottomNav.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
