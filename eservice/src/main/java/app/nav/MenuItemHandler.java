/*
 * Serves a custom activity screen in two roles. As the bottom-navigation listener, it maps the
 * tapped item to the menu record at the same position in dataProvider's list and opens the
 * matching fragment, unless that fragment is already on top. As a result callback, its mode picks
 * which answer it parses into the activity: check-in member info, tab bar config, or embed URL.
 * The navigation code creates a mode 3 instance for the embed URL request.
 */
package app.nav;

import android.text.TextUtils;
import android.view.MenuItem;

import app.dorlevel.VoteFragment;
import app.checkin.CheckInScanFragment;
import app.checkin.CheckinFragment;
import app.checkin.CheckinPlaceFragment;
import app.common.util.AppUtils;
import app.config.AppConfig;
import app.data.ApiResponse2;
import app.data.BranchBankRecord;
import app.data.JsonModelBase;
import app.home.HomeFragment;
import app.invoice.InvoiceBlackListFragment;
import app.invoice2.InvoiceLotteryFragment;
import app.locale.ActivMenuHelper;
import app.locale.AppLanguage;
import app.api.ApiClient;
import app.poll.ActivePollFragment;
import app.poll.PollFragment;
import app.poll.PollResultFragment;
import app.state.CameraStateMachine;
import app.store.StoreTabsFragment;
import app.store.VoteStoreListFragment;
import app.support.ActivityRuleFragment;
import app.support.FaqFragment;
import app.ui.TokenWebFragment;
import app.ui.WebPageFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.util2.ResultCallback;
import app.vote.VoteListFragment;
import com.google.android.material.navigation.NavigationBarView;
import com.dorbeza.tcpassapp.tw.ui.base.CustomActivActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MenuItemHandler implements ResultCallback, NavigationBarView.OnItemSelectedListener {
    /**
     * Selects the onResult branch: 0 and 1 are named cases, and every other value, such as the 3
     * used for embed URLs, takes the default branch.
     */
    public final int mode;
    public final CustomActivActivity activity;

    public MenuItemHandler(CustomActivActivity customActivActivity, int mode) {
        this.mode = mode;
        this.activity = customActivActivity;
    }

    /**
     * Always returns true, so the item is shown as selected even when nothing opens.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        CustomActivActivity customActivActivity = this.activity;
        int itemId = menuItem.getItemId();
        // Scanning check-in needs member info whose qRCodeFunc is exactly 1; without member info
        // it is off.
        boolean qrCodeEnabled = customActivActivity.memberInfo != null && "1".equals(customActivActivity.memberInfo.getString("qRCodeFunc"));
        int index = 0;
        // The item's position in itemList indexes the menu data. If several items share the id,
        // the last one wins; if none matches, index stays 0 and the first record is used.
        for (int i = 0; i < customActivActivity.itemList.size(); i++) {
            if (((MenuItem) customActivActivity.itemList.get(i)).getItemId() == itemId) {
                index = i;
            }
        }
        JSONArray menuArray = customActivActivity.dataProvider.getList();
        JSONObject menuObject;
        JsonModelBase menuRecord;
        // An index outside the list, or an entry that is not an object, yields no record, and the
        // tap is ignored.
        if (index >= 0 && menuArray != null && index < menuArray.length() && (menuObject = menuArray.optJSONObject(index)) != null) {
            menuRecord = new BranchBankRecord(menuObject, 0);
        } else {
            menuRecord = null;
        }
        if (menuRecord == null) return true;
        // code is upper-cased for parsing here and lower-cased again for the embed URL request.
        String code = menuRecord.getString("code").toUpperCase();
        int menuCode = ActivMenuHelper.parseActivMenuCode(code);
        String linkUrl = menuRecord.getString("linkURL");
        String title = menuRecord.getString("title");
        menuRecord.getString("titleEn");
        // stateIndex maps the parsed menu code to a case. Values with no case, such as 6, fall to
        // default and do nothing.
        switch (CameraStateMachine.stateIndex(menuCode)) {
            case 0:
            case 8:
            case 12:
            case 16:
                // Four values share the home entry. If home or a web page is already on top,
                // nothing happens. Otherwise a subtitle of 1 with a non-blank footer opens the
                // footer text as a web page, and anything else opens home.
                if (customActivActivity.navigator.isTopNamed(HomeFragment.class.getName()) || customActivActivity.navigator.isTopNamed(WebPageFragment.class.getName())) return true;
                if ("1".equals(customActivActivity.subtitleText) && InputTextUtils.isNotBlank(customActivActivity.footerText)) {
                    customActivActivity.replaceFragment(WebPageFragment.newInstance(customActivActivity.footerText, title));
                    return true;
                }
                customActivActivity.replaceFragmentByName(HomeFragment.class.getName());
                return true;
            case 1:
                if (customActivActivity.navigator.isTopNamed(FaqFragment.class.getName())) return true;
                customActivActivity.replaceFragmentByName(FaqFragment.class.getName());
                return true;
            case 2:
                if (customActivActivity.navigator.isTopNamed(StoreTabsFragment.class.getName())) return true;
                customActivActivity.replaceFragmentByName(StoreTabsFragment.class.getName());
                return true;
            case 3:
                if (customActivActivity.navigator.isTopNamed(TokenWebFragment.class.getName())) return true;
                // The request carries the lower-cased menu code, and the mode 3 handler created
                // for it writes the answer's URL into titleText.
                String lowerCode = code.toLowerCase();
                String langCode = AppLanguage.savedLanguage().code;
                String target = (String) AppConfig.getInstance().target;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("langCode", langCode);
                    jsonObject.put("target", target);
                    jsonObject.put("code", lowerCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ApiClient.send(AppUtils.createRequest(customActivActivity, "COMMON/getActivEmbedUrl", jsonObject, true), new MenuItemHandler(customActivActivity, 3));
                // The web fragment is built from titleText as the answer above left it.
                customActivActivity.replaceFragment(TokenWebFragment.newInstance(customActivActivity.titleText, title));
                return true;
            case 4:
                if (customActivActivity.navigator.isTopNamed(InvoiceBlackListFragment.class.getName())) return true;
                customActivActivity.replaceFragmentByName(InvoiceBlackListFragment.class.getName());
                return true;
            case 5:
                if (customActivActivity.navigator.isTopNamed(InvoiceLotteryFragment.class.getName())) return true;
                customActivActivity.replaceFragmentByName(InvoiceLotteryFragment.class.getName());
                return true;
            case 7:
                if (customActivActivity.navigator.isTopNamed(ActivityRuleFragment.class.getName())) return true;
                customActivActivity.replaceFragmentByName(ActivityRuleFragment.class.getName());
                return true;
            case 9:
                if (customActivActivity.navigator.isTopNamed(VoteStoreListFragment.class.getName())) return true;
                customActivActivity.replaceFragmentByName(VoteStoreListFragment.class.getName());
                return true;
            case 10:
                if (customActivActivity.navigator.isTopNamed(VoteFragment.class.getName())) return true;
                customActivActivity.replaceFragmentByName(VoteFragment.class.getName());
                return true;
            case 11:
                if (customActivActivity.navigator.isTopNamed(VoteListFragment.class.getName())) return true;
                customActivActivity.replaceFragmentByName(VoteListFragment.class.getName());
                return true;
            case 13:
                if (customActivActivity.navigator.isTopNamed(PollResultFragment.class.getName())) return true;
                customActivActivity.replaceFragmentByName(PollResultFragment.class.getName());
                return true;
            case 14:
                if (customActivActivity.navigator.isTopNamed(PollFragment.class.getName())) return true;
                customActivActivity.replaceFragmentByName(PollFragment.class.getName());
                return true;
            case 15:
                if (customActivActivity.navigator.isTopNamed(ActivePollFragment.class.getName())) return true;
                customActivActivity.replaceFragmentByName(ActivePollFragment.class.getName());
                return true;
            case 17:
                if (customActivActivity.navigator.isTopNamed(CheckinPlaceFragment.class.getName())) return true;
                customActivActivity.replaceFragmentByName(CheckinPlaceFragment.class.getName());
                return true;
            case 18:
                // With the scan function off, an OK dialog shows a string resource instead of
                // opening the scanner.
                if (qrCodeEnabled) {
                    if (customActivActivity.navigator.isTopNamed(CheckInScanFragment.class.getName())) return true;
                    customActivActivity.replaceFragmentByName(CheckInScanFragment.class.getName());
                    return true;
                }
                DialogUtil.showOkDialog(2131820548, customActivActivity, customActivActivity.getString(2131756291));
                return true;
            case 19:
                if (customActivActivity.navigator.isTopNamed(CheckinFragment.class.getName())) return true;
                customActivActivity.replaceFragmentByName(CheckinFragment.class.getName());
                return true;
            case 20:
                if (customActivActivity.navigator.isTopNamed(TokenWebFragment.class.getName())) return true;
                // Opens the record's own linkURL, unlike the embed case, which asks the server for
                // the URL.
                customActivActivity.replaceFragment(TokenWebFragment.newInstance(linkUrl, title));
                return true;
            case 21:
                // Opens the e-service screen with a null argument; this case makes no top-of-stack
                // check.
                customActivActivity.openEService(null);
                return true;
            default:
                return true;
        }
    }

    /**
     * All modes share one failure rule: special or forbidden statuses show nothing; otherwise a
     * message dialog shows the title, or an OK dialog shows only the message when the title is
     * empty.
     */
    @Override
    public void onResult(ApiResponse2 response) {
        int i = 0;
        CustomActivActivity customActivActivity = this.activity;
        switch (this.mode) {
            case 0:
                if (!response.isSuccess()) {
                    if (!response.isSpecialStatus() && !response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820548, customActivActivity.owner, response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(customActivActivity.owner, response.errorTitle, response.errorMessage, 2131820548);
                        }
                    }
                } else {
                    JSONObject body = response.body;
                    // The body's checkin object becomes memberInfo, which decides whether the scan
                    // tab opens.
                    customActivActivity.memberInfo = new BranchBankRecord(body.optJSONObject("checkin"), 0);
                }
                return;
            case 1:
                if (!response.isSuccess()) {
                    if (!response.isSpecialStatus() && !response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820548, customActivActivity.owner, response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(customActivActivity.owner, response.errorTitle, response.errorMessage, 2131820548);
                        }
                    }
                } else {
                    JSONObject body = response.body;
                    // configJson is replaced only when the body carries a non-null activTabbar;
                    // otherwise the previous config stays.
                    if (body != null && !body.isNull("activTabbar")) {
                        customActivActivity.configJson = body;
                    }
                }
                return;
            default:
                if (!response.isSuccess()) {
                    if (!response.isSpecialStatus() && !response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            // Modes 0 and 1 show errors on the activity's owner; this default
                            // branch shows them on the activity itself, with a different resource
                            // id.
                            DialogUtil.showOkDialog(2131820549, customActivActivity, response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(customActivActivity, response.errorTitle, response.errorMessage, 2131820549);
                        }
                    }
                } else {
                    JSONObject body = response.body;
                    if (body != null) {
                        try {
                            // getJSONArray throws when activEmbedUrl is missing or not an array,
                            // and that exception is rethrown unchecked.
                            JSONArray embedUrls = body.getJSONArray("activEmbedUrl");
                            // The last entry of the list wins.
                            for (; i < embedUrls.length(); i++) {
                                JSONObject embedUrl = embedUrls.getJSONObject(i);
                                // An entry whose url is absent or null sets titleText to null,
                                // even after an earlier entry set a URL.
                                customActivActivity.titleText = embedUrl != null && !embedUrl.isNull("url")
                                        ? embedUrl.optString("url", "") : null;
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
                return;
        }
    }
}
