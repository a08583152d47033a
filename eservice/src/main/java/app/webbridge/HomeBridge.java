/*
 * Exposes doRedirectToHome to WebView JavaScript and forwards each call to the host listener.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;

public final class HomeBridge {
    public final ValueListener host;

    public HomeBridge(ValueListener valueListener) {
        this.host = valueListener;
    }

    @JavascriptInterface
    public void doRedirectToHome() {
        this.host.onRedirectToHome();
    }
}
