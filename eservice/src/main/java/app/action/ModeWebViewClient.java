/*
 * Routes WebView navigation, page-start and SSL-error callbacks for several fragment screens
 * through one WebViewClient, and the mode fixed at construction picks the behaviour. Each callback
 * switches on mode and casts the stored listener to that mode's fragment. It then reads that
 * fragment's fields and calls its methods to start outside activities, toggle toolbar buttons,
 * reload member info or end the session. Navigation callbacks return true when the URL was handed
 * to another app, and otherwise defer to the default WebViewClient handling. Both fields are set
 * once in the constructor and are only read afterwards.
 */
package app.action;
import android.content.ActivityNotFoundException;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.nav.BaseFragment;
import app.checkin.ClickActionListener;
import app.dynamite.DynamiteLoader;
import app.login.LoginFragment;
import app.session.SessionManager2;
import app.ui.BrowserFragment;
import app.ui.ChangeSubWebFragment;
import app.ui.EshopFragment;
import app.ui.HealthWebFragment;
import app.ui.MemberInfoWebFragment;
import app.ui.RegisterWebFragment;
import app.ui.TokenWebFragment;
import app.ui.WebPageFragment;
import app.ui.WebViewFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import com.facebook.FacebookRequestError;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One client serves every web screen, and mode picks its behaviour in each callback. The listener
 * must be the type that mode casts it to: 1 WebPageFragment, 2 TokenWebFragment, 3
 * EshopFragment, 4 WebViewFragment, 5 HealthWebFragment, 6 ChangeSubWebFragment, 7
 * RegisterWebFragment, 8 MemberInfoWebFragment, 9 BrowserFragment. Any other pairing throws
 * ClassCastException.
 */
public final class ModeWebViewClient extends WebViewClient {
    /**
     * Selects the branch taken in every callback; values outside 1 to 9 reach only the default
     * branches, which just call the superclass.
     */
    public final int mode;
    /**
     * Held as the common interface type and cast to the concrete fragment inside each mode branch,
     * so it must match mode before any callback that casts it runs.
     */
    public final View.OnCreateContextMenuListener listener;

    /**
     * Request-based variant: only modes 3, 4 and 5 intercept here, and returning true stops the
     * WebView from loading the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (this.mode) {
            case 3:
                Intent intent;
                Uri url = request.getUrl();
                String uri = url.toString();
                // A URL that begins with the prefix read from one of the fragment's string
                // resources stays inside the WebView; any other URL is handed to an outside app.
                if (uri.startsWith(((EshopFragment) this.listener).getString(2131756340))) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                String uri2 = url.toString();
                if (uri2.startsWith("tel://")) {
                    intent = new Intent("android.intent.action.DIAL", url);
                } else {
                    intent = new Intent("android.intent.action.VIEW", url);
                }
                try {
                    ((EshopFragment) this.listener).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this URL, so nothing is opened.
                }
                // Returned even when no activity was found, so a non-matching URL is not loaded in
                // the WebView.
                return true;
            case 4:
                Uri url2 = request.getUrl();
                String uri3 = url2.toString();
                // Mode 4 diverts only tel: links to the dialer; everything else loads normally.
                if (uri3.startsWith("tel:")) {
                    ((WebViewFragment) this.listener).startActivity(new Intent("android.intent.action.DIAL", url2));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            case 5:
                // A null request gives a null Uri, and String.valueOf turns it into the text
                // "null", so the prefix and domain checks below still run without throwing.
                Uri url3 = request == null ? null : request.getUrl();
                String urlText = String.valueOf(url3);
                HealthWebFragment healthWebFragment = (HealthWebFragment) this.listener;
                if (urlText.startsWith("tel:")) {
                    healthWebFragment.startActivity(new Intent("android.intent.action.DIAL", url3));
                    return true;
                }

                String matchText = String.valueOf(url3);
                // Comma-separated domain fragments from the app configuration; a URL containing
                // any of them is opened outside the WebView.
                String domainList = BaseFragment.appConfig.getString("openNewDomainList");
                if (!InputTextUtils.isBlank(domainList)) {
                    // split the configured domain list on commas
                    Pattern pattern = Pattern.compile(",");
                    Matcher matcher = pattern.matcher(domainList);
                    List split;
                    // With no comma present, the whole value is the only entry.
                    if (!matcher.find()) {
                        split = Collections.singletonList(domainList.toString());
                    } else {
                        // Collects each piece between commas and keeps empty pieces, so "a,,b,"
                        // gives "a", "", "b", "" before trimming.
                        ArrayList<String> parts = new ArrayList<>(10);
                        int start = 0;
                        do {
                            parts.add(domainList.subSequence(start, matcher.start()).toString());
                            start = matcher.end();
                        } while (matcher.find());
                        parts.add(domainList.subSequence(start, domainList.length()).toString());
                        split = parts;
                    }
                    // drop trailing empty entries
                    List list;
                    // Trailing empty entries are cut so they never take part in the match below.
                    // If the list is empty or holds only empty entries, an empty list is used instead.
                    trimmed: {
                        if (!split.isEmpty()) {
                            ListIterator listIterator = split.listIterator(split.size());
                            while (listIterator.hasPrevious()) {
                                if (((String) listIterator.previous()).length() != 0) {
                                    // After previous(), nextIndex() is the index of the last
                                    // non-empty entry, so +1 keeps everything up to and including
                                    // it; for "a,,b," that index is 2 and the kept list is "a",
                                    // "", "b".
                                    list = new ArrayList<>(split.subList(0, listIterator.nextIndex() + 1));
                                    break trimmed;
                                }
                            }
                        }
                        list = Collections.emptyList();
                    }
                    String[] domains = (String[]) list.toArray(new String[0]);
                    int length = domains.length;
                    for (int i = 0; i < length; i++) {
                        // A substring match anywhere in the URL text, not just in the host; the
                        // first match opens the URL with a VIEW intent.
                        if (matchText.contains(domains[i])) {
                            healthWebFragment.startActivity(new Intent("android.intent.action.VIEW", url3));
                            return true;
                        }
                    }
                }
                // Also reached when the configured list is blank.
                return super.shouldOverrideUrlLoading(view, request);
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * String-based variant: modes 2, 8 and 9 act here, and all others defer to the default
     * handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (this.mode) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            default:
                return super.shouldOverrideUrlLoading(view, url);
            case 2:
                // URLs under the two YouTube prefixes are sent out through a VIEW intent built
                // from the view's context, skipping the checks below.
                if (url == null || !(url.startsWith("https://www.youtube.com") || url.startsWith("https://youtu.be"))) {
                    // Otherwise, a URL starting with the fragment's static staticTitle prefix also
                    // goes outside; the null check keeps a null URL on the default path.
                    if (url != null && url.startsWith(TokenWebFragment.staticTitle)) {
                        view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
                view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            case 3:
                return super.shouldOverrideUrlLoading(view, url);
            case 8:
                // Reaching the supplement success path reloads member info, yet the page still
                // loads normally because the branch falls through to the default return.
                if (url.contains("home/supplement/success")) {
                    ((MemberInfoWebFragment) this.listener).loadMemberInfo();
                }
                return super.shouldOverrideUrlLoading(view, url);
            case 9:
                if (url == null || !(url.startsWith("https://www.youtube.com") || url.startsWith("https://youtu.be"))) {
                    String openNewDomains = BaseFragment.appConfig.getString("openNewDomainList");
                    if (!InputTextUtils.isBlank(openNewDomains)) {
                        // Unlike mode 5, this uses String.split, which also drops trailing empty
                        // entries; for "x.com,y.org", a URL containing either part opens outside.
                        for (String domain : openNewDomains.split(",")) {
                            if (url.contains(domain)) {
                                view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                                return true;
                            }
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
                view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
        }
    }

    /**
     * Both values are kept as given; nothing checks that the listener matches the mode until a
     * callback casts it.
     */
    public ModeWebViewClient(View.OnCreateContextMenuListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * No mode changes this callback; the switch has only its default branch.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        switch (this.mode) {
            default:
                super.onPageFinished(webView, url);
                return;
        }
    }

    /**
     * Runs as each page begins loading: modes 1, 2 and 9 refresh the toolbar, modes 6, 7 and 9
     * react to special URLs, and the others only call the superclass.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        switch (this.mode) {
            case 1:
                super.onPageStarted(view, url, bitmap);
                WebPageFragment webPageFragment = (WebPageFragment) this.listener;
                // When the WebView has history, the back button replaces the menu button; with
                // none, the menu returns, so this code shows the two one at a time.
                if (webPageFragment.webView.canGoBack()) {
                    webPageFragment.setToolbarBackVisible(true);
                    webPageFragment.setToolbarMenuVisible(false);
                    return;
                }
                webPageFragment.setToolbarBackVisible(false);
                webPageFragment.setToolbarMenuVisible(true);
                return;
            case 2:
                super.onPageStarted(view, url, bitmap);
                TokenWebFragment tokenWebFragment = (TokenWebFragment) this.listener;
                // Any URL containing the fragment's loadingText triggers a member-info reload
                // before the toolbar check.
                if (url.contains(tokenWebFragment.loadingText)) {
                    tokenWebFragment.loadMemberInfo();
                }
                // While the static needBack flag is set, the toolbar is left as it is.
                if (!TokenWebFragment.needBack) {
                    if (tokenWebFragment.webView.canGoBack()) {
                        tokenWebFragment.setToolbarBackVisible(true);
                        tokenWebFragment.setToolbarMenuVisible(false);
                        return;
                    }
                    tokenWebFragment.setToolbarBackVisible(false);
                    tokenWebFragment.setToolbarMenuVisible(true);
                    return;
                }
                return;
            case 3:
            case 4:
            case 5:
            case 8:
            default:
                super.onPageStarted(view, url, bitmap);
                return;
            case 6:
                super.onPageStarted(view, url, bitmap);
                ChangeSubWebFragment changeSubWebFragment = (ChangeSubWebFragment) this.listener;
                // History is cleared at each page start, before the path checks below.
                changeSubWebFragment.webView.clearHistory();
                DynamiteLoader.logVerbose(url);
                // A URL containing revokePath ends the session and replaces the screen with a new
                // login fragment; this check comes first, so a URL containing both paths only logs
                // out.
                if (url.contains(changeSubWebFragment.revokePath)) {
                    SessionManager2.getInstance().logout(changeSubWebFragment.requireContext(), true);
                    changeSubWebFragment.registerFragment(LoginFragment.newInstance());
                    return;
                } else if (url.contains(changeSubWebFragment.changeUserInfoPath)) {
                    // Member info is reloaded, a dialog built from resource ids is shown, and the
                    // fragment's own url is loaded again.
                    changeSubWebFragment.loadMemberInfo();
                    DialogUtil.showOkDialog(2131820549, changeSubWebFragment.requireContext(), changeSubWebFragment.getString(2131756418));
                    changeSubWebFragment.webView.loadUrl(changeSubWebFragment.url);
                    return;
                } else {
                    return;
                }
            case 7:
                // Unlike mode 6, the URL is logged and history cleared before the superclass call.
                DynamiteLoader.logVerbose(url);
                RegisterWebFragment registerWebFragment = (RegisterWebFragment) this.listener;
                registerWebFragment.webView.clearHistory();
                super.onPageStarted(view, url, bitmap);
                // A URL containing successPath shows a confirm dialog whose click handler is a
                // ClickActionListener built with this client and code 10.
                if (url.contains(registerWebFragment.successPath)) {
                    DialogUtil.showConfirmDialog(registerWebFragment.requireContext(), registerWebFragment.getString(2131756420), new ClickActionListener(this, 10), 2131820549);
                    return;
                } else {
                    url.contains(registerWebFragment.failurePath);
                    return;
                }
            case 9:
                super.onPageStarted(view, url, bitmap);
                BrowserFragment browserFragment = (BrowserFragment) this.listener;
                // The success URL reloads member info and still falls through to the toolbar
                // update; a URL with the static external prefix is opened outside and returns
                // before any toolbar change.
                if (url.contains(browserFragment.successUrl)) {
                    browserFragment.loadMemberInfo();
                } else if (url.startsWith(BrowserFragment.externalPrefix)) {
                    view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    return;
                }
                // The static skipNavigationCheck flag leaves the toolbar untouched, as needBack
                // does in mode 2.
                if (!BrowserFragment.skipNavigationCheck) {
                    if (browserFragment.webView.canGoBack()) {
                        browserFragment.setToolbarBackVisible(true);
                        browserFragment.setToolbarMenuVisible(false);
                        return;
                    }
                    browserFragment.setToolbarBackVisible(false);
                    browserFragment.setToolbarMenuVisible(true);
                    return;
                }
                return;
        }
    }

    /**
     * No mode-specific branch; errors get the default handling.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        switch (this.mode) {
            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
        }
    }

    /**
     * Modes 1, 2, 4, 5, 6, 7 and 9 pass the error to the superclass only when a string resource
     * equals "TCPassSIT", and otherwise cancel the load; modes 3, 8 and the default always defer
     * to the superclass.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        switch (this.mode) {
            case 1:
                if ("TCPassSIT".equals(((WebPageFragment) this.listener).getString(2131755702))) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    return;
                } else {
                    sslErrorHandler.cancel();
                    return;
                }
            case 2:
                if ("TCPassSIT".equals(((TokenWebFragment) this.listener).getString(2131755702))) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    return;
                } else {
                    sslErrorHandler.cancel();
                    return;
                }
            case 3:
            default:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            case 4:
                if ("TCPassSIT".equals(((WebViewFragment) this.listener).getString(2131755702))) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    return;
                } else {
                    sslErrorHandler.cancel();
                    return;
                }
            case 5:
                if ("TCPassSIT".equals(((HealthWebFragment) this.listener).getString(2131755702))) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    return;
                } else if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                    return;
                } else {
                    return;
                }
            case 6:
                if ("TCPassSIT".equals(((ChangeSubWebFragment) this.listener).getString(2131755702))) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    return;
                } else {
                    sslErrorHandler.cancel();
                    return;
                }
            case 7:
                if ("TCPassSIT".equals(((RegisterWebFragment) this.listener).getString(2131755702))) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    return;
                } else {
                    sslErrorHandler.cancel();
                    return;
                }
            case 8:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
            case 9:
                if ("TCPassSIT".equals(((BrowserFragment) this.listener).getString(2131755702))) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    return;
                } else {
                    sslErrorHandler.cancel();
                    return;
                }
        }
    }
}
