package app.webbridge;



import android.webkit.JavascriptInterface;





import app.ui.HealthWebFragment;
import app.ui.PermissionResultCallback;
import ui.StepsUpdateBlock;

public final class WeeklyStepsBridge {
    public PermissionResultCallback host;

    @JavascriptInterface
    public void updateWeeklySteps() {
        HealthWebFragment fragment = this.host.fragment;
        // Work runs on the main thread and stops when the fragment view goes.
        new StepsUpdateBlock(fragment).launch();
    }
}
