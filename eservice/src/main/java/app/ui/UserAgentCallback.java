/*
 * Sets the string it receives, with " webview" appended, as the user agent of the given
 * BrowserFragment's WebView.
 */
package app.ui;

public final class UserAgentCallback implements android.webkit.ValueCallback {
    public final BrowserFragment fragment;

    public UserAgentCallback(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String userAgent = (String) value;
        fragment.webView.getSettings().setUserAgentString(userAgent + " webview");
    }
}
