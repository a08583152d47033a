/*
 * Hosts the e-service drawer screen. On create it requests the home tab bar, picks the bottom-menu
 * icon from the first entry of activityList, sets the first-launch preference and selects a tab,
 * falling back to a home fragment. When the menu is ready, onMenuReady routes that same first
 * entry by member level, supplement status, link URL and code. The target is a member page, an
 * in-app or external web page, a block list, or a launched activity. launchActivity builds the
 * bundle for the custom activity and clears the pending member check, which onMenuReady reads to
 * decide whether a confirmation dialog comes first.
 */
package com.dorbeza.tcpassapp.tw.ui.base;

import app.request.ActivParamsBuilder;
import app.dispatch.SwitchingCallback;
import app.dispatch.TaskRunner;

import app.intent.IntentUtils2;

import app.session.SessionManager2;

import app.nav.DrawerBaseActivity;
import app.nav.EServiceResponseHandler;
import app.nav.ReleaseTask;
import app.nav.MessageDialog;
import app.nav.BaseFragment;

import app.home.HomeFragment;


import app.icons.EventBus;

import app.api.ApiClient;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.URLUtil;

import com.dorbeza.tcpassapp.tw.ui.common.DragFloatActionButton;

import app.ui.MemberInfoWebFragment;
import app.ui.WebViewFragment;

import app.dynamite.DynamiteLoader;

import app.util2.InputTextUtils;
import app.util2.DialogUtil;
import app.util2.MenuIconLoader;

import app.bank.ClickDispatcher2;

import com.squareup.picasso.Picasso;


import app.data.JsonWrapper;
import app.data.BranchBankRecord;
import app.data.AppHomeConfig;
import app.data.JsonModelBase;
import app.data.ApiResponseBuilder;

import app.locale.AppLanguage;
import app.locale.ActivMenuHelper;

import app.common.util.AppUtils;

import app.agreement.AgreementCallback;


import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.util.AppHelpers;
import app.util.FileTypes;

public class EServiceActivity extends DrawerBaseActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * Home configuration: its json holds embed and homeUrl, and only the first entry of its list
     * drives the icon choice and the routing.
     */
    public AppHomeConfig activityList;
    /**
     * Member record shown in a dialog before launch while pendingMemberCheckFlag is true;
     * launchActivity clears both.
     */
    public BranchBankRecord pendingMemberCheck;
    public DragFloatActionButton floatButton = null;
    public boolean started = false;
    public boolean pendingMemberCheckFlag = false;

    /**
     * Builds the update-check request from the session user's sub value and the activity id. It
     * sends the request on a new background thread, so the caller returns at once and never sees
     * the response.
     */
    public static void updatePersonalInfo(EServiceActivity activity, String activId) {
        ApiResponseBuilder request = AppUtils.createRequest(activity, "COMMON/updateCheckPersInfo", ActivParamsBuilder.persInfoParams(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"), activId), false);
        new Thread(new ReleaseTask(request, 0)).start();
    }

    /**
     * Sends a status request for activId with the saved language code. The SwitchingCallback may
     * set the flag, and the method returns whatever the flag holds when ApiClient.send returns,
     * which is false if nothing has set it.
     */
    public final boolean checkActivStatus(String activId) {
        AtomicBoolean active = new AtomicBoolean(false);
        ApiClient.send(AppUtils.createRequest(this, "COMMON/chkActivStatus", ActivParamsBuilder.build(AppLanguage.savedLanguage().code, activId), true), new SwitchingCallback(active, 12));
        return active.get();
    }

    /**
     * Chooses between an embedded home page and a fragment launch; both forms carry the record's
     * id, six theme colours and navbar image path.
     */
    public final void launchActivity(BranchBankRecord record) {
        JSONObject config = this.activityList.json;
        // Null when json is null or embed is absent or JSON null, because isNull is true for
        // missing keys; otherwise the value is read as a string.
        String embed = (config != null && !config.isNull("embed")) ? config.optString("embed", "") : null;
        JSONObject homeConfig = this.activityList.json;
        String homeUrl;
        if (homeConfig != null && !homeConfig.isNull("homeUrl")) {
            homeUrl = homeConfig.optString("homeUrl", "");
        } else {
            homeUrl = null;
        }
        // Embedding needs embed exactly "1" and a non-blank homeUrl; for example, embed "1" with a
        // blank homeUrl falls through to the fragment branch.
        if ("1".equals(embed) && InputTextUtils.isNotBlank(homeUrl)) {
            String activId = record.getString("activId");
            String secondaryColor = record.getString("secondaryColor");
            String secondaryFontColor = record.getString("secondaryFontColor");
            String accentColor = record.getString("accentColor");
            String accentFontColor = record.getString("accentFontColor");
            String primaryColor = record.getString("primaryColor");
            String primaryFontColor = record.getString("primaryFontColor");
            String navbarImagePath = record.getString("navbarImagePath");
            // Embedded form: the main value is the home URL and the support value is the record
            // title, and homeUrl is also stored under its own key.
            Bundle bundle = IntentUtils2.bundleOf("BUNDLE_KEY_MAIN_VALUE", homeUrl, "BUNDLE_KEY_SUPPORT_VALUE", record.getString("title"));
            bundle.putString("target", activId);
            bundle.putString("secondaryColor", secondaryColor);
            bundle.putString("secondaryFontColor", secondaryFontColor);
            bundle.putString("accentColor", accentColor);
            bundle.putString("accentFontColor", accentFontColor);
            bundle.putString("primaryColor", primaryColor);
            bundle.putString("primaryFontColor", primaryFontColor);
            bundle.putString("navbarImagePath", navbarImagePath);
            bundle.putString("homeUrl", homeUrl);
            openCustomActivity(bundle);
        } else {
            String activId = record.getString("activId");
            String secondaryColor = record.getString("secondaryColor");
            String secondaryFontColor = record.getString("secondaryFontColor");
            String accentColor = record.getString("accentColor");
            String accentFontColor = record.getString("accentFontColor");
            String primaryColor = record.getString("primaryColor");
            String primaryFontColor = record.getString("primaryFontColor");
            String navbarImagePath = record.getString("navbarImagePath");
            // Fragment form: the toolbar title is the record title, the main value is the literal
            // "Fragment", and the support value is HomeFragment's package name.
            Bundle bundle = IntentUtils2.bundleOf("BUNDLE_KEY_TOOLBAR_TITLE", record.getString("title"), "BUNDLE_KEY_MAIN_VALUE", "Fragment");
            bundle.putString("BUNDLE_KEY_SUPPORT_VALUE", HomeFragment.class.getPackage().getName());
            bundle.putString("target", activId);
            bundle.putString("secondaryColor", secondaryColor);
            bundle.putString("secondaryFontColor", secondaryFontColor);
            bundle.putString("accentColor", accentColor);
            bundle.putString("accentFontColor", accentFontColor);
            bundle.putString("primaryColor", primaryColor);
            bundle.putString("primaryFontColor", primaryFontColor);
            bundle.putString("navbarImagePath", navbarImagePath);
            openCustomActivity(bundle);
        }
        // Reset after either branch, so a later onMenuReady launches directly unless something
        // sets the flag again.
        this.pendingMemberCheckFlag = false;
        this.pendingMemberCheck = null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupTransparentStatusBar();
        setContentView(2131427361);
        DynamiteLoader.logVerbose("onCreate " + getClass().getSimpleName());
        // The float button is tagged TRUE here, while FunTCActivity tags it with whether a store
        // button was configured.
        this.floatButton = (DragFloatActionButton) findViewById(2131231009);
        this.floatButton.setTag(Boolean.TRUE);
        this.floatButton.setOnClickListener(new ClickDispatcher2(this, 1));
        String langCode = AppLanguage.savedLanguage().code;
        // Tab-bar request body holds the saved language code and a fixed target. A put failure is
        // only printed, and the request still goes out with whatever was added.
        JSONObject tabbarRequest = new JSONObject();
        try {
            tabbarRequest.put("langCode", langCode);
            tabbarRequest.put("target", "tcpass");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Handler mode 0 receives the tab-bar response.
        ApiClient.send(AppUtils.createRequest(this, "COMMON/getHomePageTabbar", tabbarRequest, true), new EServiceResponseHandler(this, 0));
        // Empty defaults make the code below choose the default icon when activityList has no
        // entries.
        String code = "";
        String activeImagePath = "";
        String imagePath = activeImagePath;
        if (this.activityList != null && this.activityList.getListSize() > 0) {
            JSONArray list = this.activityList.getList();
            JsonModelBase record = null;
            if (list != null && list.length() > 0) {
                // optJSONObject gives null for a missing or non-object first element, which leaves
                // record null.
                JSONObject first = list.optJSONObject(0);
                if (first != null) {
                    record = new BranchBankRecord(first, 0);
                }
            }
            code = record.getString("code");
            imagePath = record.getString("imageIdPath");
            activeImagePath = record.getString("activeImageIdPath");
            // The status result is not used here; the call is made only for codes that are not
            // blocked pages.
            if (ActivMenuHelper.isNotBlockedPage(code)) {
                checkActivStatus(record.getString("activId"));
            }
        }
        setupBottomNav();
        // Sets the default icon when there is no image path, or when the code is a blocked page
        // other than activBlockList. The else branch therefore only sees non-blocked codes or
        // activBlockList.
        if (!InputTextUtils.isNotBlank(imagePath) || (!ActivMenuHelper.isNotBlockedPage(code) && !"activBlockList".equals(code))) {
            this.bottomNav.getMenu().findItem(2131231462).setIcon(2131165490);
        } else {
            StateListDrawable stateListDrawable = new StateListDrawable();
            MenuItem menuItem = this.bottomNav.getMenu().findItem(2131231462);
            Uri imageUri = Uri.parse(imagePath);
            String imageType = FileTypes.extensionOf(this, imageUri);
            // For a non-blocked code the same image serves both drawable states: SVG goes through
            // EventBus.loadSvgIcons, and other types go through Picasso into MenuIconLoader.
            if (ActivMenuHelper.isNotBlockedPage(code)) {
                if ("svg".equals(imageType)) {
                    EventBus.loadSvgIcons(this, imageUri, imageUri, menuItem, stateListDrawable);
                } else {
                    Picasso imageLoader = Picasso.get();
                    imageLoader.load(imageUri).into(new MenuIconLoader(stateListDrawable, this, imageUri, menuItem));
                }
            } else if (!"activBlockList".equals(code) || !InputTextUtils.isNotBlank(activeImagePath)) {
                this.bottomNav.getMenu().findItem(2131231462).setIcon(2131165490);
            } else {
                Uri activeImageUri = Uri.parse(activeImagePath);
                String activeImageType = FileTypes.extensionOf(this, activeImageUri);
                // Normal and active images are separate here, and the SVG loader is used only when
                // both are SVG. For example, a png image with an svg active image goes through
                // Picasso, with the active URI handed to MenuIconLoader.
                if ("svg".equals(imageType) && "svg".equals(activeImageType)) {
                    EventBus.loadSvgIcons(this, imageUri, activeImageUri, menuItem, stateListDrawable);
                } else {
                    Picasso imageLoader = Picasso.get();
                    imageLoader.load(imageUri).into(new MenuIconLoader(stateListDrawable, this, activeImageUri, menuItem));
                }
            }
        }
        BaseFragment.pendingRefresh = true;
        setupDrawer();
        setupNavigator();
        // First launch flips isFirst to false; commit writes synchronously, so the value is stored
        // before onCreate continues.
        if (sharedPreferences.getBoolean("isFirst", true)) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("isFirst", false);
            edit.commit();
        }
        // If selecting the tab throws, the banner HomeFragment2 is pushed by name so the screen
        // still gets content.
        try {
            this.bottomNav.setSelectedItemId(2131231465);
        } catch (Exception e) {
            pushFragmentByName(app.banner.HomeFragment2.class.getName());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.started) {
            return;
        }
        // Same start guard as the other drawer activities; only the integer passed to TaskRunner
        // differs.
        runOnUiThread(new TaskRunner(this, 6));
    }

    @Override
    public final void onMenuReady() {
        AppHomeConfig appHomeConfig = this.activityList;
        // Nothing is routed when activityList is null or empty.
        if (appHomeConfig != null && appHomeConfig.getListSize() > 0) {
            JSONArray list = this.activityList.getList();
            BranchBankRecord record = null;
            if (list != null && list.length() > 0) {
                JSONObject first = list.optJSONObject(0);
                if (first != null) {
                    record = new BranchBankRecord(first, 0);
                }
            }
            // From the first entry, the id feeds the status check, the code picks the route and
            // linkURL is used for web links.
            String activId = record.getString("activId");
            String code = record.getString("code");
            String linkUrl = record.getString("linkURL");
            int levelRank = ActivMenuHelper.parseCategoryCode(record.getString("levelRank"));
            // Members whose rank fails isGoldLevel get the confirm dialog for that rank instead of
            // any route.
            if (ActivMenuHelper.isGoldLevel(levelRank)) {
                // A session user with supplement Y goes to the member info page before any URL or
                // code is checked.
                if ("Y".equals(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("supplement"))) {
                    replaceFragmentByName(MemberInfoWebFragment.class.getName());
                } else if (URLUtil.isValidUrl(linkUrl)) {
                    if ("webView".equals(code)) {
                        replaceFragment(WebViewFragment.newInstance(linkUrl, record.getString("title"), record.getPostParameters(), record.getString("otherParameter"), record.getString("transferType")));
                    } else {
                        String userInfoParams = AppHelpers.buildUserInfoParams(record.getString("otherParameter"), record.getPostParameters());
                        // Without user-info parameters the link opens as is; otherwise they are
                        // appended to it as a query string.
                        if (InputTextUtils.isBlank(userInfoParams)) {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(linkUrl)));
                        } else {
                            String fullUrl = AppHelpers.appendQueryString(linkUrl, userInfoParams);
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fullUrl)));
                        }
                    }
                } else if ("activBlockList".equals(code)) {
                    // Skips the replace when the banner HomeFragment is already on top, so it is
                    // not stacked twice.
                    if (!navigator.isTopNamed(app.banner.HomeFragment.class.getName())) {
                        replaceFragmentByName(app.banner.HomeFragment.class.getName());
                    }
                } else if (ActivMenuHelper.isNotBlockedPage(code) && checkActivStatus(activId)) {
                    String checkedActivId = record.getString("activId");
                    // Asks the server to check personal info for this activity; handler mode 1
                    // gets the reply.
                    ApiClient.send(AppUtils.createRequest(this, "COMMON/checkPersInfo", ActivParamsBuilder.persInfoParams(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"), checkedActivId), true),
                            new EServiceResponseHandler(this, 1));
                    // The flag is read right after the send, so it holds whatever earlier code
                    // set. When it is true, the member dialog comes first, with an
                    // AgreementCallback for this record.
                    if (this.pendingMemberCheckFlag) {
                        JsonModelBase member = this.pendingMemberCheck;
                        DialogUtil.showAndTrack(new MessageDialog(this, member.getString("memberId"), member.getString("memberAddress"),
                                new AgreementCallback(this, record, 5, false)));
                    } else {
                        launchActivity(record);
                    }
                } else {
                    // Blocked or inactive entries get an OK dialog with a fixed message.
                    DialogUtil.showOkDialog(2131820549, this, getString(2131755449));
                }
            } else {
                ActivMenuHelper.showConfirmDialog(levelRank, this);
            }
        }
    }
}
