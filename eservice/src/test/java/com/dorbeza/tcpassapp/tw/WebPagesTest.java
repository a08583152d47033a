/*
 * Drives the e-service web screens under Robolectric, with PostingWebView standing in for
 * WebView's shadow so the address and body of a postUrl and the registered download listener can
 * be read back. Each test opens the signed-in home through the base class, pushes or attaches a
 * web fragment, and waits through top until that fragment is the navigator's top and has a view.
 * It then checks the loaded or posted address against strings built from the same string resource,
 * token() and the saved language code. Script bridges and WebViewClient or WebChromeClient
 * callbacks are then called directly, and runUntil waits for reactions that arrive later.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import app.nav.BaseFragment;
import app.ui.BrowserFragment;
import app.ui.ChangeSubWebFragment;
import app.ui.MemberInfoWebFragment;
import app.ui.PostWebFragment;
import app.ui.TokenWebFragment;
import app.ui.EshopFragment;
import app.ui.WebDialog;
import app.ui.WebPageFragment;
import app.ui.RegisterWebFragment;
import app.ui.WebViewFragment;
import app.invoice.InvoiceScanFragment;
import app.login.LoginFragment;
import app.webbridge.HomeBridge;
import app.webbridge.MemberBridge;

/**
 * The e-service web pages, opened as the program opens them from the signed-in home: each loads
 * (or posts to) a page of the stand-in server under the web address setting, with the member's
 * token or parameters the page needs, and the page's script calls reach the app through the
 * bridge objects the screen adds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostingWebView.class)
public class WebPagesTest extends WebTestBase {

    /** The bottom "discount" tab opens the in-app browser; its page asks the app to reload the member. */
    @Test
    public void browserTabPageReloadsChangedMember() throws Exception {
        EServiceActivity home = openHomeAnswered();
        home.selectBottomItem(2131231464);
        BrowserFragment browser = top(home, BrowserFragment.class);
        // The fragment loads its page with loadUrl, so the shadow's last loaded address holds it:
        // the string resource's address plus the discount item path.
        String url = shadowOf(browser.webView).getLastLoadedUrl();
        assertEquals(home.getString(2131756340) + "page/discount_item_page", url);
        assertTrue(browser.webView.getSettings().getUserAgentString().endsWith(" webview"));

        // the member changes the name on the page, and the page calls Android.doUpdateMemberInfo()
        String token = token();
        // The name is changed through page() first, so the reload triggered next has a different
        // name to fetch; the assertion only confirms that the response carries it.
        assertTrue(page(home.getString(2131756340) + "member/edit", "access_token=" + token + "&name=Amy Lin").contains("Amy Lin"));
        // The cast requires that the object registered under the script name "Android" on this
        // screen is a MemberBridge.
        MemberBridge bridge = (MemberBridge) shadowOf(browser.webView).getJavascriptInterface("Android");
        bridge.doUpdateMemberInfo();
        // The reload does not finish within the bridge call, so the test waits until
        // member("name") reports the new name.
        runUntil(() -> "Amy Lin".equals(member("name")));
        assertEquals("Amy Lin", member("name"));
    }

    /** A token-mode activity opens the token page: its address gets the member's token, or the token is posted. */
    @Test
    public void tokenPageCarriesMembersToken() throws Exception {
        EServiceActivity home = openHomeAnswered();
        String base = home.getString(2131756340);
        // The "#access_token" marker in the address is replaced by the member's token before
        // loading, as the next assertion expects.
        home.pushFragment(TokenWebFragment.newInstance(base + "kyc?access_token=#access_token", "KYC"));
        TokenWebFragment tokenPage = top(home, TokenWebFragment.class);
        String url = shadowOf(tokenPage.webView).getLastLoadedUrl();
        assertEquals(base + "kyc?access_token=" + token(), url);
        assertTrue(page(url, null).contains("Amy Chen"));

        // An address under cache_cs carries no marker; this screen posts it instead of loading it.
        String cs = home.getString(com.dorbeza.tcpassapp.tw.R.string.cache_cs);
        TokenWebFragment posting = TokenWebFragment.newInstance(cs + "service", "Service");
        home.pushFragment(posting);
        // The fragment's view and WebView appear only after the push is processed, so
        // Shadow.extract would get null without this wait.
        runUntil(() -> home.navigator.top() == posting && posting.webView != null);
        // Shadow.extract returns a PostingWebView because the class's Config registers it as the
        // WebView shadow.
        PostingWebView posted = Shadow.extract(posting.webView);
        assertEquals(cs + "service", posted.postedUrl);
        String body = new String(posted.postedBody, StandardCharsets.UTF_8);
        // Unlike the loaded address above, the posted body carries the token URL-encoded in UTF-8.
        assertEquals("access_token=" + java.net.URLEncoder.encode(token(), "UTF-8"), body);
        assertTrue(page(posted.postedUrl, body).contains("Amy Chen"));
    }

    /** The e-service card's page gets its parameters by POST; its "home" script call goes back to the home. */
    @Test
    public void parameterPagePostsAndRedirectsHome() throws Exception {
        EServiceActivity home = openHomeAnswered();
        String url = home.getString(2131756340) + "eservice/apply";
        ((BaseFragment) home.navigator.top()).attachFragment(
                WebViewFragment.newInstance(url, "Apply", new ArrayList<>(Arrays.asList("15", "17")), "", "post"));
        WebViewFragment web = top(home, WebViewFragment.class);
        PostingWebView shadow = Shadow.extract(web.webView);
        assertEquals(url, shadow.postedUrl);
        String body = new String(shadow.postedBody, StandardCharsets.UTF_8);
        assertEquals("access_token=" + token() + "&langCode=" + app.locale.AppLanguage.savedLanguage().code, body);
        assertTrue(page(url, body).contains("Amy Chen"));

        HomeBridge bridge = (HomeBridge) shadowOf(web.webView).getJavascriptInterface("Android");
        // Empties the queue of started activities so that the next read returns only the activity
        // started by the bridge call.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // activities the home started before the page
        }
        bridge.doRedirectToHome();
        // The redirect starts a new EServiceActivity rather than popping fragments inside the
        // running one.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EServiceActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A payment item of the side menu posts the member's token and the item to the payment page. */
    @Test
    public void paymentPagePostsTokenAndItem() throws Exception {
        EServiceActivity home = openHomeAnswered();
        // The payment item is chosen by its width field equal to 5, not by its title.
        app.support.ActionItem payItem = menuItem(home, 5);
        tapMenuItem(home, payItem);
        PostWebFragment pay = top(home, PostWebFragment.class);
        PostingWebView shadow = Shadow.extract(pay.webView);
        assertEquals(home.getString(com.dorbeza.tcpassapp.tw.R.string.finalQueryUri) + "member/payment", shadow.postedUrl);
        String body = new String(shadow.postedBody, StandardCharsets.UTF_8);
        // The body's fields come in a fixed order, and PAY_ITEM takes the item's title2 as it is,
        // without URL encoding.
        assertEquals("S_ADR=TSFAPP&ATOKEN=" + token() + "&DeviceType=app&PAY_ITEM=" + payItem.title2, body);
        assertTrue(page(shadow.postedUrl, body).contains("Amy Chen"));
    }

    /** Opens the side menu, taps the group that holds the sub-item open and taps the sub-item's row. */
    private static void tapMenuItem(EServiceActivity home, app.support.ActionItem item) {
        // Opening without animation leaves the drawer open at once, so its list can be laid out
        // and clicked in the same call.
        home.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START, false);
        android.widget.ExpandableListView list = home.menuList;
        int group = 0;
        java.util.ArrayList<app.support.ActionItem> subItems;
        // Scans the adapter's groups in order for the first one whose sub-items contain the item;
        // groups without sub-items are passed over, and the scan has no upper bound.
        while ((subItems = ((app.support.ActionItem) home.menuAdapter.groups.get(group)).subItems) == null
                || !subItems.contains(item)) {
            group++;
        }
        // Turns the group index into the list's flat position; with groups above it collapsed this
        // equals the group index.
        int flat = list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(group));
        list.setSelection(flat);
        // Running the main looper lets the list lay out after setSelection, so the row exists as a
        // child view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getChildAt counts only visible rows: for flat position 7 with first visible position 5,
        // child 2 is the group row.
        android.view.View groupRow = list.getChildAt(flat - list.getFirstVisiblePosition());
        reach(groupRow);
        // Clicking the group row expands it, so its sub-items appear in the single row at flat
        // position plus one.
        list.performItemClick(groupRow, flat, list.getItemIdAtPosition(flat));
        list.setSelection(flat + 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // That expanded row is one ViewGroup holding a view per sub-item; each holds a text view
        // and a clickable view found by resource id.
        android.view.ViewGroup rows = (android.view.ViewGroup) list.getChildAt(flat + 1 - list.getFirstVisiblePosition()).findViewById(2131231343);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The sub-item is matched by its shown text against item.text, so two sub-items with
            // equal text would resolve to the first one.
            if (item.text.equals(((android.widget.TextView) rows.getChildAt(i).findViewById(2131232061)).getText().toString())) {
                tap(rows.getChildAt(i).findViewById(2131231365));
                return;
            }
        }
        // Reached when the expanded group shows no row with the item's text.
        throw new AssertionError("the menu shows " + item.text);
    }

    /** The side-menu row (group or sub-item) of the given width, or null. */
    private static app.support.ActionItem menuItem(EServiceActivity home, int width) {
        // Copies the groups so that appending sub-items does not change the adapter's own list.
        java.util.ArrayList<Object> rows = new java.util.ArrayList<>(home.menuAdapter.groups);
        // An index loop over a growing list visits appended sub-items too, giving a breadth-first
        // search; a for-each loop would throw ConcurrentModificationException on addAll.
        for (int i = 0; i < rows.size(); i++) {
            app.support.ActionItem row = (app.support.ActionItem) rows.get(i);
            // The first match in breadth-first order wins, so a group with the width beats any
            // sub-item with it; null rows are skipped.
            if (row != null && row.width == width) {
                return row;
            }
            if (row != null && row.subItems != null) {
                rows.addAll(row.subItems);
            }
        }
        return null;
    }

    /** The drawer's member name opens "my page"; its change-done address reloads the member and the page. */
    @Test
    public void myPageChangeReloadsMember() throws Exception {
        EServiceActivity home = openHomeAnswered();
        home.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START, false);
        // Tapping the drawer view with this id opens the member's own page.
        tap(home.findViewById(2131231999));
        ChangeSubWebFragment myPage = top(home, ChangeSubWebFragment.class);
        String url = shadowOf(myPage.webView).getLastLoadedUrl();
        // The address must carry the member's token and end with editSub=N; the address itself is
        // the failure message.
        assertTrue(url, url.contains("access_token=" + token()) && url.endsWith("editSub=N"));

        // The name is changed on the server before the done address is signalled, so the reload
        // has new data.
        page(home.getString(2131756340) + "member/edit", "access_token=" + token() + "&name=Amy Wu");
        // The done address is built by swapping the member/my-page tail for the change-done path,
        // e.g. base + "member/my-page?x" becomes base + "home/change-userinfo/succeed".
        myPage.webView.getWebViewClient().onPageStarted(myPage.webView, url.replaceFirst("member/my-page.*", "home/change-userinfo/succeed"), null);
        runUntil(() -> "Amy Wu".equals(member("name")));
        assertEquals("Amy Wu", member("name"));
        // After the reload the WebView's last loaded address is still the my-page address, not the
        // done address.
        assertEquals(url, shadowOf(myPage.webView).getLastLoadedUrl());
    }

    /** A member to supplement gets the supplement page (as the home does for such a member); its success address reloads the member and the side menu and goes home. */
    @Test
    public void supplementPageSuccessReloadsMember() throws Exception {
        EServiceActivity home = openHomeAnswered();
        // The supplement screen is opened by class name, as the home does for a member that needs
        // supplementing.
        home.replaceFragmentByName(MemberInfoWebFragment.class.getName());
        MemberInfoWebFragment info = top(home, MemberInfoWebFragment.class);
        String url = shadowOf(info.webView).getLastLoadedUrl();
        // This page ends with an accessToken parameter, spelled differently from the access_token
        // used by the other pages.
        assertTrue(url, url.startsWith(home.getString(2131756340) + "member/supplement?") && url.endsWith("accessToken=" + token()));

        page(home.getString(2131756340) + "member/edit", "access_token=" + token() + "&name=Amy Supplemented");
        // Uses the String form of shouldOverrideUrlLoading; the success address triggers both the
        // member reload and the return to the home fragment.
        info.webView.getWebViewClient().shouldOverrideUrlLoading(info.webView, home.getString(2131756340) + "home/supplement/success");
        // Both effects arrive later, so the wait covers the new name and the home fragment
        // together.
        runUntil(() -> "Amy Supplemented".equals(member("name")) && home.navigator.top() instanceof app.banner.HomeFragment2);
        assertEquals("Amy Supplemented", member("name"));
        assertTrue(home.navigator.top() instanceof app.banner.HomeFragment2);
    }

    /** An activity with a page address opens the activity's home page with language and token. */
    @Test
    public void activityHomePageGetsLanguageAndToken() throws Exception {
        EServiceActivity home = openHomeAnswered();
        String base = home.getString(2131756340);
        home.pushFragment(WebPageFragment.newInstance(base + "activity/A2026WINTER", "Winter"));
        WebPageFragment activityPage = top(home, WebPageFragment.class);
        String url = shadowOf(activityPage.webView).getLastLoadedUrl();
        // The address has no query, so the parameters follow "?" in order: langCode first, then
        // access_token.
        assertEquals(base + "activity/A2026WINTER?langCode=" + app.locale.AppLanguage.savedLanguage().code + "&access_token=" + token(), url);
        assertTrue(page(url, null).contains("Amy Chen"));
    }

    /** A page asking for the camera gets it refused when the member refuses it, and the settings are offered. */
    @Test
    public void parameterPageCameraRefused() throws Exception {
        EServiceActivity home = openHomeAnswered();
        ((BaseFragment) home.navigator.top()).attachFragment(WebViewFragment.newInstance(
                home.getString(2131756340) + "eservice/photo", "Photo", new ArrayList<>(Arrays.asList("01")), "", "get"));
        WebViewFragment web = top(home, WebViewFragment.class);
        // Slot 0 records a grant and slot 1 a deny, so the test can tell which answer the page
        // received.
        boolean[] answer = new boolean[2];
        android.webkit.PermissionRequest request = new android.webkit.PermissionRequest() {
            @Override public android.net.Uri getOrigin() { return android.net.Uri.parse(shadowOf(web.webView).getLastLoadedUrl()); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { answer[0] = true; }
            @Override public void deny() { answer[1] = true; }
        };
        // The page's camera request makes the screen ask Android for the CAMERA permission, which
        // answerPermissions answers with false.
        shadowOf(web.webView).getWebChromeClient().onPermissionRequest(request);
        assertEquals("android.permission.CAMERA", answerPermissions(home, false)[0]);
        runUntil(() -> answer[1]);
        // The page must be denied and never granted.
        assertTrue(answer[1] && !answer[0]);
        // After the refusal the latest dialog is showing, which is the settings offer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A page asking for the member's location gets its answer once the member allows it. */
    @Test
    public void parameterPageLocationAnsweredOnceAllowed() throws Exception {
        EServiceActivity home = openHomeAnswered();
        ((BaseFragment) home.navigator.top()).attachFragment(WebViewFragment.newInstance(
                home.getString(2131756340) + "eservice/nearby", "Nearby", new ArrayList<>(Arrays.asList("01")), "", "get"));
        WebViewFragment web = top(home, WebViewFragment.class);
        String origin = home.getString(2131756340);
        // Stays null until the callback runs, so the wait can tell a late answer from a refusal.
        Boolean[] allowed = new Boolean[1];
        shadowOf(web.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin,
                (o, allow, retain) -> allowed[0] = origin.equals(o) && allow);
        assertEquals("android.permission.ACCESS_FINE_LOCATION", answerPermissions(home, true)[0]);
        runUntil(() -> allowed[0] != null);
        assertEquals(Boolean.TRUE, allowed[0]);
    }

    /** The login screen's registration link opens the registration page; its done address leads back to login. */
    @Test
    public void registrationPageDoneReturnsToLogin() throws Exception {
        // Registration is reached from the login screen of the launch activity, before anyone
        // signs in.
        LoadActivity launcher = start().get();
        answerPermission(launcher);
        runUntil(() -> launcher.navigator.top() instanceof LoginFragment);
        LoginFragment login = (LoginFragment) launcher.navigator.top();
        tap(login.termsButton);
        runUntil(() -> launcher.navigator.top() instanceof RegisterWebFragment && launcher.navigator.top().getView() != null);
        RegisterWebFragment register = (RegisterWebFragment) launcher.navigator.top();
        String url = shadowOf(register.webView).getLastLoadedUrl();
        // The registration address comes from the arg1WebHost string and carries only the language
        // code, no token.
        assertEquals(launcher.getString(R.string.arg1WebHost) + "member/register?langCode=" + app.locale.AppLanguage.savedLanguage().code, url);
        // The page content includes "guest", as no member is signed in here.
        assertTrue(page(url, null).contains("guest"));

        // Signalling the done address makes the screen show an AlertDialog; pressing its positive
        // button leads back to login.
        register.webView.getWebViewClient().onPageStarted(register.webView, launcher.getString(R.string.arg1WebHost) + "register/succeedv2", null);
        android.app.AlertDialog done = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> launcher.navigator.top() instanceof LoginFragment);
        assertTrue(launcher.navigator.top() instanceof LoginFragment);
    }

    /** The invoice scan's privacy page shows in a dialog; agreeing to it goes on to the camera permission. */
    @Test
    public void invoiceScanPrivacyDialogAgreed() throws Exception {
        EServiceActivity home = openHomeAnswered();
        InvoiceScanFragment scan = new InvoiceScanFragment();
        home.pushFragment(scan);
        // The scan fragment needs its view before showPrivacyDialog can show the dialog.
        runUntil(() -> home.navigator.top() == scan && scan.getView() != null);
        String url = home.getString(2131756340) + "invoice/privacy";
        scan.showPrivacyDialog(url);
        WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
        // The dialog's own WebView loads the privacy address with no token added.
        assertEquals(url, shadowOf(dialog.webView).getLastLoadedUrl());
        // The button tapped is the dialog's negativeButton; it closes the dialog and goes on to
        // the camera request.
        tap(dialog.negativeButton);
        assertTrue(!dialog.isShowing());
        assertEquals("android.permission.CAMERA", shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** A file the token page offers is downloaded; the progress goes once the download is complete. */
    @Test
    public void tokenPageDownloadEnds() throws Exception {
        EServiceActivity home = openHomeAnswered();
        String base = home.getString(2131756340);
        home.pushFragment(TokenWebFragment.newInstance(base + "kyc?access_token=#access_token", "KYC"));
        TokenWebFragment tokenPage = top(home, TokenWebFragment.class);
        PostingWebView web = Shadow.extract(tokenPage.webView);
        // The listener was captured by PostingWebView when the fragment set it; calling it starts
        // the download and records its id.
        web.downloadListener.onDownloadStart(base + "files/rules.pdf", "agent", "", "application/pdf", 1024);
        assertNotNull(tokenPage.downloadId);
        // The progress dialog is a static field of NetworkFragment, shared by every screen that
        // shows progress.
        assertTrue(app.nav.NetworkFragment.progressDialog.isShowing());
        // DownloadManager gives this extra as a long, so the id is cast to match; the broadcast is
        // limited to the app's package.
        home.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, (long) tokenPage.downloadId)
                .setPackage(home.getPackageName()));
        // The completion handler dismisses the progress and sets the static field back to null,
        // which may happen after the broadcast returns.
        runUntil(() -> app.nav.NetworkFragment.progressDialog == null);
        assertEquals(null, app.nav.NetworkFragment.progressDialog);
    }

    /** The parameter page's file field: once the member lets the app read images, the picked file reaches the page. */
    @Test
    public void parameterPageFileChooserGetsPickedFile() throws Exception {
        EServiceActivity home = openHomeAnswered();
        ((BaseFragment) home.navigator.top()).attachFragment(WebViewFragment.newInstance(
                home.getString(2131756340) + "eservice/upload", "Upload", new ArrayList<>(Arrays.asList("01")), "", "get"));
        WebViewFragment web = top(home, WebViewFragment.class);
        // Holds the array the page's callback receives, null until the chooser answers.
        android.net.Uri[][] picked = new android.net.Uri[1][];
        shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView, value -> picked[0] = (android.net.Uri[]) value, null);
        // Picking a file first needs READ_MEDIA_IMAGES, answered with true here.
        assertEquals("android.permission.READ_MEDIA_IMAGES", answerPermissions(home, true)[0]);
        // The chooser starts only after the permission answer is handled, so the test waits for
        // it.
        runUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/7");
        // Delivering the chooser's result with a content address passes it to the page's callback
        // as the first element.
        shadowOf(home).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, new Intent().setData(photo));
        runUntil(() -> picked[0] != null);
        assertEquals(photo, picked[0][0]);
    }

    /** A campaign's shop tab opens the e-shop page of the campaign; links outside the shop open outside the app. */
    @Test
    public void campaignShopPageKeepsShopLinksInside() throws Exception {
        EServiceActivity home = openHomeAnswered();
        // The campaign target and colours are set before the shop tabs open, since the shop page
        // address carries the target.
        app.config.AppConfig.getInstance().target = "A2026WINTER";
        app.config.AppConfig.getInstance().primaryColor = "#1E88E5";
        app.config.AppConfig.getInstance().primaryFontColor = "#FFFFFF";
        home.replaceFragmentByName(app.store.StoreTabsFragment.class.getName());
        app.store.StoreTabsFragment tabs = top(home, app.store.StoreTabsFragment.class);
        // The shop page is a child fragment with the tag "showList", created after the tabs
        // fragment, so the wait needs both it and its view.
        runUntil(() -> tabs.getChildFragmentManager().findFragmentByTag("showList") != null
                && tabs.getChildFragmentManager().findFragmentByTag("showList").getView() != null);
        EshopFragment shop = (EshopFragment) tabs.getChildFragmentManager().findFragmentByTag("showList");
        String base = home.getString(2131756340);
        String url = shadowOf(shop.webView).getLastLoadedUrl();
        // The shop address is the eshop path plus the target, then door=eshop, langCode and
        // access_token, in that order.
        assertEquals(base + "eshop/A2026WINTER?door=eshop&langCode=" + app.locale.AppLanguage.savedLanguage().code + "&access_token=" + token(), url);
        assertTrue(page(url, null).contains("Amy Chen"));

        android.webkit.WebViewClient client = shadowOf(shop.webView).getWebViewClient();
        // A link under the shop address returns false, so the WebView loads it itself.
        assertTrue(!client.shouldOverrideUrlLoading(shop.webView, request(base + "eshop/A2026WINTER/item/3")));
        // A tel link returns true, and the screen starts a dial activity instead.
        assertTrue(client.shouldOverrideUrlLoading(shop.webView, request("tel://0422201234")));
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
    }

    /**
     * Builds the smallest WebResourceRequest for the request form of shouldOverrideUrlLoading: a
     * GET from the main frame with a gesture and no headers.
     */
    private static android.webkit.WebResourceRequest request(String url) {
        return new android.webkit.WebResourceRequest() {
            @Override public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    private <T> T top(EServiceActivity home, Class<T> type) throws InterruptedException {
        // Waits until the navigator's top has the wanted type and its view exists, since screens
        // without a view have no WebView yet.
        runUntil(() -> type.isInstance(home.navigator.top()) && ((BaseFragment) home.navigator.top()).getView() != null);
        // When the type does not match, the failure message names the fragment that is showing.
        assertTrue("showing " + home.navigator.top(), type.isInstance(home.navigator.top()));
        return type.cast(home.navigator.top());
    }

    /** A shop page link with a scheme that no installed app opens: the page stays, nothing crashes. */
    @Test
    public void campaignShopLinkThatNoAppOpensKeepsThePage() throws Exception {
        EServiceActivity home = openHomeAnswered();
        app.config.AppConfig.getInstance().target = "A2026WINTER";
        app.config.AppConfig.getInstance().primaryColor = "#1E88E5";
        app.config.AppConfig.getInstance().primaryFontColor = "#FFFFFF";
        home.replaceFragmentByName(app.store.StoreTabsFragment.class.getName());
        app.store.StoreTabsFragment tabs = top(home, app.store.StoreTabsFragment.class);
        runUntil(() -> tabs.getChildFragmentManager().findFragmentByTag("showList") != null
                && tabs.getChildFragmentManager().findFragmentByTag("showList").getView() != null);
        EshopFragment shop = (EshopFragment) tabs.getChildFragmentManager().findFragmentByTag("showList");
        // With activity checks on, Robolectric makes startActivity throw ActivityNotFoundException
        // when no activity resolves the intent.
        shadowOf(home.getApplication()).checkActivities(true);
        android.webkit.WebViewClient client = shadowOf(shop.webView).getWebViewClient();
        // The unknown scheme still counts as handled: the call returns true instead of passing the
        // exception on.
        assertTrue(client.shouldOverrideUrlLoading(shop.webView, request("noappscheme://shop/item/3")));
        // The same shop fragment stays in the tab and stays resumed, so the failed start left the
        // page in place.
        assertTrue(shop == tabs.getChildFragmentManager().findFragmentByTag("showList") && shop.isResumed());
    }
}
