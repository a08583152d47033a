package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.events.EventsServer;
import tw.com.renvotor.funtaichung.application.MyApplication;

/**
 * What the events tests share: the stand-in server on loopback (one per test sandbox, like the
 * app's URL constants) with the app's setting server_host pointed at it, waiting for answers
 * on the main looper, and following the screens the app opens.
 */
public final class EventsTestSupport {

    private static EventsServer server;

    private EventsTestSupport() {
    }

    /**
     * Starts the server once and points the setting at it; call before the first screen.
     */
    public static synchronized EventsServer server() throws IOException {
        if (server == null) {
            server = EventsServer.start();
        }
        MyApplication.serverHost = server.url();
        // a request a previous test left running must not answer into this one
        com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        com.lzy.okgo.OkGo.getInstance().getDelivery().removeCallbacksAndMessages(null);
        return server;
    }

    /** Runs the main looper until condition holds (answers arrive from OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending answers and posted work run for a while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for from to start an activity of type next, and brings that screen up. */
    public static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            while (intent != null && !next.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        return Robolectric.buildActivity(next, started[0]).setup().get();
    }

    /** Waits for an alert dialog and returns its message. */
    public static String dialogMessage() {
        return String.valueOf(shadowOf(showingDialog()).getMessage());
    }

    /** Waits for an alert dialog and returns its title and message. */
    public static String dialogText() {
        AlertDialog dialog = showingDialog();
        View custom = shadowOf(dialog).getView();
        return shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage()
                + (custom instanceof android.widget.TextView ? "\n" + ((android.widget.TextView) custom).getText() : "");
    }

    /**
     * Waits for the newest alert dialog still on screen. A screen's loading dialog can be shown
     * after it (e.g. a request chained on an answer), so the newest dialog overall is not enough.
     */
    private static AlertDialog showingDialog() {
        AlertDialog[] found = new AlertDialog[1];
        waitUntil(() -> {
            found[0] = null;
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof AlertDialog && !(shown instanceof android.app.ProgressDialog) && shown.isShowing()) {
                    found[0] = (AlertDialog) shown;
                }
            }
            return found[0] != null;
        });
        assertNotNull(found[0]);
        return found[0];
    }

    /** Closes the alert dialog on screen, so that the next one can be waited for. */
    public static void closeDialog() {
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ShadowAlertDialog.reset();
    }

    /** Taps the button of the alert dialog on screen that reads label. */
    public static void confirmDialog(String label) {
        AlertDialog dialog = showingDialog();
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            if (dialog.getButton(which) != null && label.equals(dialog.getButton(which).getText().toString())) {
                dialog.getButton(which).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Waits for the app's list picker (StringDialogFragment) and taps the row showing text. */
    public static void pick(androidx.fragment.app.FragmentActivity activity, String text) {
        androidx.recyclerview.widget.RecyclerView[] list = new androidx.recyclerview.widget.RecyclerView[1];
        waitUntil(() -> {
            androidx.fragment.app.Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("StringDialogFragment");
            if (dialog == null || dialog.getView() == null) {
                return false;
            }
            list[0] = dialog.getView().findViewById(R.id.recyclerView);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list[0].layout(0, 0, 1080, list[0].getMeasuredHeight());
        for (int i = 0; i < list[0].getChildCount(); i++) {
            View row = list[0].getChildAt(i);
            android.widget.TextView label = row.findViewById(R.id.tvContent);
            if (label != null && text.equals(label.getText().toString())) {
                label.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** Types into a field as a user does: only one that is shown, has a size and lies inside its window. */
    public static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        reach(field);
        field.setText(text);
    }

    /**
     * Scrolls the view into sight as a user would (its scrolling parents bring it in) and checks
     * that a finger can reach it: shown, laid out with a size, and at least half of it inside the
     * window (not cut off by its parents or the screen's edge).
     */
    public static void reach(View view) {
        assertNotNull("the view is there", view);
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is shown", view.isShown());
        assertTrue(view + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        Rect seen = new Rect();
        assertTrue(view + " lies inside the window", view.getGlobalVisibleRect(seen)
                && seen.width() * 2 >= view.getWidth() && seen.height() * 2 >= view.getHeight());
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /**
     * Taps a view. ButterKnife's click listeners share one static "enabled" flag that a tap turns
     * off and a View.post turns on again; a post from a view that was never attached again (e.g.
     * a screen a test left) does not run, so the flag is set on again before each tap. Only a view
     * a finger can reach is tapped.
     */
    public static void click(View root, int id) {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        View view = root.findViewById(id);
        reach(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
