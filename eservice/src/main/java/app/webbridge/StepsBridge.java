/*
 * JavaScript bridge whose readWeeklySteps call goes to the host's HealthWebFragment through
 * onPermissionGranted.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;

import kotlin.jvm.internal.Intrinsics;

import app.ui.HealthWebFragment;
import app.ui.PermissionResultCallback;

public final class StepsBridge {
    public PermissionResultCallback host;

    @JavascriptInterface
    public void readWeeklySteps() {
        HealthWebFragment fragment = this.host.fragment;
        // Throws before onPermissionGranted when the host holds no fragment. host itself must be
        // set first.
        Intrinsics.checkNotNull(fragment, "this$0");
        fragment.onPermissionGranted();
    }
}
