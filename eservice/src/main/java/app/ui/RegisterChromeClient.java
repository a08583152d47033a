package app.ui;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the register web page; the page needs no more than the WebView's defaults.
 */
public final class RegisterChromeClient extends WebChromeClient {
}
