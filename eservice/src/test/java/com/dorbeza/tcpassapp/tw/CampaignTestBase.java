package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.config.AppConfig;
import app.nav.BaseFragment;

/**
 * Steps of the campaign tests: a signed-in member inside campaign A2026WINTER (seed), whose screens
 * are opened by class name as the campaign's tab and menu routing does.
 */
public abstract class CampaignTestBase extends EServiceTestBase {

    protected LoadActivity host;

    /**
     * Closes the dialogs a test leaves open and lets their callbacks (some ask the server again)
     * finish while this test's member and server are still there.
     */
    @After
    public void closeDialogs() throws InterruptedException {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    /**
     * Starts the program, signs the seed member in, enters the campaign (the activity id and theme
     * colours CustomActivActivity's start copies into AppConfig, and the menu's title map) and
     * opens the screen by name.
     */
    protected BaseFragment openCampaign(Class<? extends BaseFragment> screen) throws Exception {
        host = start().get();
        storeSession(host, "0912345678", "Secret123");
        AppConfig.getInstance().target = "A2026WINTER";
        AppConfig.getInstance().primaryColor = "#1E88E5";
        AppConfig.getInstance().primaryFontColor = "#FFFFFF";
        AppConfig.getInstance().secondaryColor = "#FFB300";
        AppConfig.getInstance().secondaryFontColor = "#212121";
        AppConfig.getInstance().accentColor = "#FF8F00";
        // The campaign menu's screen titles (MenuManager fills them from COMMON/getActivAppMenu).
        AppConfig.ensureInitialized();
        host.pushFragmentByName(screen.getName());
        return waitForTop(screen);
    }

    @SuppressWarnings("unchecked")
    protected <T extends BaseFragment> T waitForTop(Class<T> screen) throws InterruptedException {
        runUntil(() -> screen.isInstance(host.navigator.top()) && host.navigator.top().getView() != null);
        assertNotNull(screen.getSimpleName() + " is shown", host.navigator.top());
        return (T) host.navigator.top();
    }

    /** Waits until the list shows at least n rows. */
    protected static void waitForRows(RecyclerView list, int n) throws InterruptedException {
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n && list.getChildCount() >= Math.min(n, 1));
    }

    /** All texts of a view tree, joined by "|". */
    protected static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits for a showing dialog whose texts hold the words, and returns it. */
    protected static Dialog waitForDialog(String words) throws InterruptedException {
        runUntil(() -> dialogWith(words) != null);
        Dialog d = dialogWith(words);
        if (d == null) {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                System.out.println("DIALOG " + shown.isShowing() + " " + texts(shown.getWindow().getDecorView()));
            }
        }
        assertNotNull("a dialog says: " + words, d);
        return d;
    }

    private static Dialog dialogWith(String words) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(words)) {
                return d;
            }
        }
        return null;
    }
}
