/*
 * JavaScript bridge: doUpdateMemberInfo casts host.target to BrowserFragment and calls
 * loadMemberInfo. host must be set first.
 */
package app.webbridge;

import app.invoice.lottery.ActionCallback;
import app.ui.BrowserFragment;

import android.webkit.JavascriptInterface;

public final class MemberBridge {
    public ActionCallback host;

    @JavascriptInterface
    public void doUpdateMemberInfo() {
        ((BrowserFragment)this.host.target).loadMemberInfo();
    }
}
