/*
 * Sends a push through the server's service, which returns the message data, and feeds that data
 * to the messaging service as a received message. The test then checks the Pushdata flag saved to
 * preferences and the one notification posted, with its title. The intent saved in the
 * notification's content intent starts the push log, whose list must show the new message first
 * among three rows.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.events.EventsServer;
import tw.com.renvotor.funtaichung.activity.push.PushInfoActivity;
import tw.com.renvotor.funtaichung.service.firebase.MyFirebaseMessagingService;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * Job: a push message arrives at the messaging service, its notification opens the push log,
 * which lists the message the server sent with the earlier ones.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @After
    public void finishRequests() {
        ServiceScreens.finishRequests();
    }

    @Test
    public void notificationOpensThePushLog() throws Exception {
        EventsServer server = ServiceScreens.storeLogin();
        // The returned map is the data payload that is handed to the messaging service below.
        Map<String, String> data = server.service.push(ServiceScreens.EVENT, "週末加碼", "週末登錄發票點數加倍", "");

        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("events@fcm.googleapis.com").setData(data).build());
        assertTrue(SharedPreferencesUtils.getInstance().getBoolean("Pushdata"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the message.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("週末加碼", shadowOf(notification).getContentTitle().toString());
        // getSavedIntent reads the intent the notification's PendingIntent wraps, which is what a
        // tap would start.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushInfoActivity.class.getName(), tapped.getComponent().getClassName());

        // Starting the log with that intent stands in for the tap on the notification.
        PushInfoActivity log = Robolectric.buildActivity(PushInfoActivity.class, tapped).setup().get();
        RecyclerView rv = log.findViewById(R.id.recyclerView);
        EventsTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        // The new message must be row 0, ahead of the earlier ones.
        assertEquals(0, ServiceScreens.rowWithText(rv, "週末登錄發票點數加倍"));
        ServiceScreens.rowWithText(rv, "會員條款更新");
    }
}
