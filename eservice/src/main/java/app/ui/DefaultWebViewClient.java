/*
 * A WebViewClient with no overrides, so it keeps the platform's default page handling.
 */
package app.ui;

import android.webkit.WebViewClient;

public final class DefaultWebViewClient extends WebViewClient {
}
