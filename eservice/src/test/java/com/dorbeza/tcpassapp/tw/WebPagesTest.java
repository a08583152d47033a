package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import app.data.JsonWrapper;
import app.nav.BaseFragment;
import app.nav.ItemClickListener;
import app.session.SessionManager2;
import app.ui.BrowserFragment;
import app.ui.ChangeSubWebFragment;
import app.ui.MemberInfoWebFragment;
import app.ui.PostWebFragment;
import app.ui.TokenWebFragment;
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
public class WebPagesTest extends EServiceTestBase {

    /** Dialogs an earlier test left in the app's list belong to activities that are gone. */
    @org.junit.Before
    public void forgetOldDialogs() {
        app.util2.DialogUtil.openDialogs.clear();
    }

    /** The bottom "discount" tab opens the in-app browser; its page asks the app to reload the member. */
    @Test
    public void browserTabPageReloadsChangedMember() throws Exception {
        EServiceActivity home = openHome();
        home.selectBottomItem(2131231464);
        BrowserFragment browser = top(home, BrowserFragment.class);
        String url = shadowOf(browser.webView).getLastLoadedUrl();
        assertEquals(home.getString(2131756340) + "page/discount_item_page", url);
        assertTrue(browser.webView.getSettings().getUserAgentString().endsWith(" webview"));

        // the member changes the name on the page, and the page calls Android.doUpdateMemberInfo()
        String token = token();
        assertTrue(page(home.getString(2131756340) + "member/edit", "access_token=" + token + "&name=Amy Lin").contains("Amy Lin"));
        MemberBridge bridge = (MemberBridge) shadowOf(browser.webView).getJavascriptInterface("Android");
        bridge.doUpdateMemberInfo();
        runUntil(() -> "Amy Lin".equals(member("name")));
        assertEquals("Amy Lin", member("name"));
    }

    /** A token-mode activity opens the token page: its address gets the member's token, or the token is posted. */
    @Test
    public void tokenPageCarriesMembersToken() throws Exception {
        EServiceActivity home = openHome();
        String base = home.getString(2131756340);
        home.pushFragment(TokenWebFragment.newInstance(base + "kyc?access_token=#access_token", "KYC"));
        TokenWebFragment tokenPage = top(home, TokenWebFragment.class);
        String url = shadowOf(tokenPage.webView).getLastLoadedUrl();
        assertEquals(base + "kyc?access_token=" + token(), url);
        assertTrue(page(url, null).contains("Amy Chen"));

        String cs = home.getString(com.dorbeza.tcpassapp.tw.R.string.cache_cs);
        TokenWebFragment posting = TokenWebFragment.newInstance(cs + "service", "Service");
        home.pushFragment(posting);
        runUntil(() -> home.navigator.top() == posting && posting.webView != null);
        PostingWebView posted = Shadow.extract(posting.webView);
        assertEquals(cs + "service", posted.postedUrl);
        String body = new String(posted.postedBody, StandardCharsets.UTF_8);
        assertEquals("access_token=" + java.net.URLEncoder.encode(token(), "UTF-8"), body);
        assertTrue(page(posted.postedUrl, body).contains("Amy Chen"));
    }

    /** The e-service card's page gets its parameters by POST; its "home" script call goes back to the home. */
    @Test
    public void parameterPagePostsAndRedirectsHome() throws Exception {
        EServiceActivity home = openHome();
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
        bridge.doRedirectToHome();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EServiceActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A payment item posts the member's token and the item to the payment page. */
    @Test
    public void paymentPagePostsTokenAndItem() throws Exception {
        EServiceActivity home = openHome();
        PostWebFragment.usePostData = false;
        PostWebFragment pay = new PostWebFragment();
        pay.setArguments(app.intent.IntentUtils2.bundleOf("BUNDLE_KEY_POST_TYPE", "WATER", "BUNDLE_KEY_TITLE", "Pay"));
        home.pushFragment(pay);
        top(home, PostWebFragment.class);
        PostingWebView shadow = Shadow.extract(pay.webView);
        assertEquals(home.getString(com.dorbeza.tcpassapp.tw.R.string.finalQueryUri) + "member/payment", shadow.postedUrl);
        String body = new String(shadow.postedBody, StandardCharsets.UTF_8);
        assertEquals("S_ADR=TSFAPP&ATOKEN=" + token() + "&DeviceType=app&PAY_ITEM=WATER", body);
        assertTrue(page(shadow.postedUrl, body).contains("PAY_ITEM"));
    }

    /** The drawer's member name opens "my page"; its change-done address reloads the member and the page. */
    @Test
    public void myPageChangeReloadsMember() throws Exception {
        EServiceActivity home = openHome();
        new ItemClickListener(0, home).onClick(null);
        ChangeSubWebFragment myPage = top(home, ChangeSubWebFragment.class);
        String url = shadowOf(myPage.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("access_token=" + token()) && url.endsWith("editSub=N"));

        page(home.getString(2131756340) + "member/edit", "access_token=" + token() + "&name=Amy Wu");
        myPage.webView.getWebViewClient().onPageStarted(myPage.webView, url.replaceFirst("member/my-page.*", "home/change-userinfo/succeed"), null);
        runUntil(() -> "Amy Wu".equals(member("name")));
        assertEquals("Amy Wu", member("name"));
        assertEquals(url, shadowOf(myPage.webView).getLastLoadedUrl());
    }

    /** A member to supplement gets the supplement page; its success address reloads the member. */
    @Test
    public void supplementPageSuccessReloadsMember() throws Exception {
        EServiceActivity home = openHome();
        home.replaceFragmentByName(MemberInfoWebFragment.class.getName());
        MemberInfoWebFragment info = top(home, MemberInfoWebFragment.class);
        String url = shadowOf(info.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(home.getString(2131756340) + "member/supplement?") && url.endsWith("accessToken=" + token()));

        page(home.getString(2131756340) + "member/edit", "access_token=" + token() + "&name=Amy Supplemented");
        info.webView.getWebViewClient().shouldOverrideUrlLoading(info.webView, home.getString(2131756340) + "home/supplement/success");
        runUntil(() -> "Amy Supplemented".equals(member("name")));
        assertEquals("Amy Supplemented", member("name"));
    }

    /** An activity with a page address opens the activity's home page with language and token. */
    @Test
    public void activityHomePageGetsLanguageAndToken() throws Exception {
        EServiceActivity home = openHome();
        String base = home.getString(2131756340);
        home.pushFragment(WebPageFragment.newInstance(base + "activity/A2026WINTER", "Winter"));
        WebPageFragment activityPage = top(home, WebPageFragment.class);
        String url = shadowOf(activityPage.webView).getLastLoadedUrl();
        assertEquals(base + "activity/A2026WINTER?langCode=" + app.locale.AppLanguage.savedLanguage().code + "&access_token=" + token(), url);
        assertTrue(page(url, null).contains("Amy Chen"));
    }

    /** A page asking for the camera gets it refused when the member refuses it, and the settings are offered. */
    @Test
    public void parameterPageCameraRefused() throws Exception {
        EServiceActivity home = openHome();
        ((BaseFragment) home.navigator.top()).attachFragment(WebViewFragment.newInstance(
                home.getString(2131756340) + "eservice/photo", "Photo", new ArrayList<>(Arrays.asList("01")), "", "get"));
        WebViewFragment web = top(home, WebViewFragment.class);
        boolean[] answer = new boolean[2];
        android.webkit.PermissionRequest request = new android.webkit.PermissionRequest() {
            @Override public android.net.Uri getOrigin() { return android.net.Uri.parse(shadowOf(web.webView).getLastLoadedUrl()); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { answer[0] = true; }
            @Override public void deny() { answer[1] = true; }
        };
        shadowOf(web.webView).getWebChromeClient().onPermissionRequest(request);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals("android.permission.CAMERA", asked.requestedPermissions[0]);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        runUntil(() -> answer[1]);
        assertTrue(answer[1] && !answer[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The login screen's registration link opens the registration page; its done address leads back to login. */
    @Test
    public void registrationPageDoneReturnsToLogin() throws Exception {
        LoadActivity launcher = start().get();
        answerPermission(launcher);
        runUntil(() -> launcher.navigator.top() instanceof LoginFragment);
        LoginFragment login = (LoginFragment) launcher.navigator.top();
        login.termsButton.performClick();
        runUntil(() -> launcher.navigator.top() instanceof RegisterWebFragment && launcher.navigator.top().getView() != null);
        RegisterWebFragment register = (RegisterWebFragment) launcher.navigator.top();
        String url = shadowOf(register.webView).getLastLoadedUrl();
        assertEquals(launcher.getString(R.string.arg1WebHost) + "member/register?langCode=" + app.locale.AppLanguage.savedLanguage().code, url);
        assertTrue(page(url, null).contains("guest"));

        register.webView.getWebViewClient().onPageStarted(register.webView, launcher.getString(R.string.arg1WebHost) + "register/succeedv2", null);
        android.app.AlertDialog done = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> launcher.navigator.top() instanceof LoginFragment);
        assertTrue(launcher.navigator.top() instanceof LoginFragment);
    }

    /** The invoice scan's privacy page shows in a dialog; agreeing to it goes on to the camera permission. */
    @Test
    public void invoiceScanPrivacyDialogAgreed() throws Exception {
        EServiceActivity home = openHome();
        InvoiceScanFragment scan = new InvoiceScanFragment();
        home.pushFragment(scan);
        runUntil(() -> home.navigator.top() == scan && scan.getView() != null);
        String url = home.getString(2131756340) + "invoice/privacy";
        scan.showPrivacyDialog(url);
        WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
        assertEquals(url, shadowOf(dialog.webView).getLastLoadedUrl());
        dialog.negativeButton.performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("android.permission.CAMERA", shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    private <T> T top(EServiceActivity home, Class<T> type) throws InterruptedException {
        runUntil(() -> type.isInstance(home.navigator.top()) && ((BaseFragment) home.navigator.top()).getView() != null);
        assertTrue("showing " + home.navigator.top(), type.isInstance(home.navigator.top()));
        return type.cast(home.navigator.top());
    }

    private static String token() {
        return ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("token");
    }

    private static String member(String key) {
        return ((JsonWrapper) SessionManager2.getInstance().userInfo).getString(key);
    }

    /** The page the stand-in server gives for the app's address (the setting's port is this test's server). */
    private String page(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace("127.0.0.1:18080", "127.0.0.1:" + server.port())).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
