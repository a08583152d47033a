/*
 * Robolectric tests of push messages. A Firebase message becomes a notification, and its tap
 * intent starts the launcher, which leads to the home activity with the message's detail page on
 * top. The message list is opened through openList with a stored session. Its rows open a detail
 * page or the activity message page, get marked read, and can be swiped to reveal read and delete
 * buttons. Each message is a map read by key, such as "read" and "title".
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.dorbeza.tcpassapp.tw.fcm.TCPassFirebaseMessagingService;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.menu.PreferenceStore;
import app.pushmessage.MessageListFragment;
import app.pushmessage.PushActivFragment;
import app.pushmessage.PushDetailFragment;
import app.session.SessionManager2;

/** Push messages: the notification opens the program at the message; the list marks read and deletes. */
@RunWith(RobolectricTestRunner.class)
public class CampaignPushTest extends CampaignTestBase {

    /**
     * The host is set here, so later helpers and pushes act on this activity.
     */
    private MessageListFragment openList() throws Exception {
        host = start().get();
        // The session is stored before the list is pushed, so the list can load the member's
        // messages. It then waits for three rows.
        storeSession(host, "0912345678", "Secret123");
        host.pushFragmentByName(MessageListFragment.class.getName());
        MessageListFragment list = waitForTop(MessageListFragment.class);
        waitForRows(list.listView, 3);
        return list;
    }

    @Test
    public void notificationOpensTheMessage() throws Exception {
        Bundle data = new Bundle();
        // The gcm.n. keys form the notification part of the FCM payload, while message_id and
        // activId travel as data.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "New poll");
        data.putString("gcm.n.body", "Tell us about the winter fair.");
        data.putString("message_id", "PM-03");
        data.putString("activId", "A2026WINTER");
        TCPassFirebaseMessagingService service = Robolectric.setupService(TCPassFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The only notification posted by the service is the first one.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        // The intent saved in the notification's content PendingIntent is what a tap on it would
        // send.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();

        // The launcher is built from that intent, so it receives the message's extras.
        LoadActivity launcher = Robolectric.buildActivity(LoadActivity.class, tap).setup().get();
        // Both singletons must report ready before the session is stored and the permission is
        // answered.
        runUntil(() -> PreferenceStore.getInstance().commonReady && SessionManager2.getInstance().ready);
        shadowOf(Looper.getMainLooper()).idle();
        storeSession(launcher, "0912345678", "Secret123");
        answerPermission(launcher);
        EServiceActivity home = Robolectric.buildActivity(EServiceActivity.class,
                awaitStarted(launcher, EServiceActivity.class)).setup().get();
        // Both the detail fragment on top and its loaded text are waited for, since the text
        // arrives after the page opens.
        runUntil(() -> home.navigator.top() instanceof PushDetailFragment
                && ((PushDetailFragment) home.navigator.top()).contentView.getText().toString().contains("winter fair"));
        PushDetailFragment detail = (PushDetailFragment) home.navigator.top();
        assertEquals("Tell us about the winter fair.", detail.contentView.getText().toString().trim());
    }

    @Test
    public void tappedMessageIsShownAndMarkedRead() throws Exception {
        MessageListFragment list = openList();
        // Rows read as title, activity name and date joined with "|", and the newest comes first.
        assertTrue(texts(list.listView).startsWith("New poll|冬季集點|2026-12-12|"));
        // The program's own message (activity TCPASS) shows its text.
        tap(list.listView.getLayoutManager().findViewByPosition(1).findViewById(R.id.invoice_row));
        PushDetailFragment detail = waitForTop(PushDetailFragment.class);
        runUntil(() -> detail.contentView.getText().toString().contains("200 dollars"));
        assertEquals("Your invoice won 200 dollars.", detail.contentView.getText().toString().trim());
        // Pushing the list again makes a new fragment that reloads the messages, now with the read
        // mark.
        host.pushFragmentByName(MessageListFragment.class.getName());
        MessageListFragment again = waitForTop(MessageListFragment.class);
        // An unread message has an empty "read" value, so read means non-null and non-empty.
        runUntil(() -> again.messageList.size() == 4 && again.messageList.get(1).get("read") != null
                && !"".equals(again.messageList.get(1).get("read")));
        assertTrue(!"".equals(again.messageList.get(1).get("read")));
    }

    @Test
    public void activityMessageOpensTheActivityMessagePage() throws Exception {
        MessageListFragment list = openList();
        tap(list.listView.getLayoutManager().findViewByPosition(0).findViewById(R.id.invoice_row));
        PushActivFragment page = waitForTop(PushActivFragment.class);
        // Row 0 is an activity message, and its id, source and activity id are passed to the page.
        assertEquals("PM-03", page.messageId);
        assertEquals("activ", page.source);
        assertEquals("A2026WINTER", page.activityId);
    }

    /** Swipes a row to the left as a finger does, which brings out the buttons behind it. */
    private static void swipeLeft(android.view.View row) {
        // The swipe runs from 10 px inside the right edge to x 10 at half height, 50 ms between
        // events, then lifts. The looper is idled so the row settles open.
        long t = android.os.SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float[] xs = {row.getWidth() - 10, row.getWidth() / 2f, 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < xs.length; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], xs[i], y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipeButtonsMarkReadAndDelete() throws Exception {
        MessageListFragment list = openList();
        swipeLeft(list.listView.getLayoutManager().findViewByPosition(1));
        tap(list.listView.getLayoutManager().findViewByPosition(1).findViewById(R.id.push_read));
        // Marking read changes the row's map at once, with no wait.
        assertTrue(!"".equals(list.messageList.get(1).get("read")));
        swipeLeft(list.listView.getLayoutManager().findViewByPosition(0));
        tap(list.listView.getLayoutManager().findViewByPosition(0).findViewById(R.id.push_delete));
        // After the delete the list holds three messages, and the one that was second becomes
        // first.
        runUntil(() -> list.messageList.size() == 3);
        assertEquals("You won a prize", list.messageList.get(0).get("title"));
    }
}
