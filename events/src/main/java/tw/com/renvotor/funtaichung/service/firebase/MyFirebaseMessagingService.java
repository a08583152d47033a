/*
 * Handles Firebase Cloud Messaging events. Each new token is saved under "FCM". An incoming
 * message's notification part and data part are handled independently, so one message can trigger
 * both. Each path records the badge count and a "Pushdata" flag in shared preferences, broadcasts
 * BROADCAST_ACTION_PUSH with a "Badge" extra for in-app listeners, and posts a notification that
 * opens PushInfoActivity.
 */
package tw.com.renvotor.funtaichung.service.firebase;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.push.PushInfoActivity;
import tw.com.renvotor.funtaichung.utils.NotificationUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String BROADCAST_ACTION_PUSH = "broadcast.action.Push";
    public static final String PushBadge = "PushBadge";


    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);


    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        SharedPreferencesUtils.getInstance().setString("FCM", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getNotification() != null) {
            // "0" is passed as sType and PageID; it is non-empty, so sendNotification's PageID
            // check passes and the notification is shown. The stored and broadcast badge is always
            // 1 on this path.
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), "0", "0");
            SharedPreferencesUtils.getInstance().setInt(PushBadge, 1);
            SharedPreferencesUtils.getInstance().setBoolean("Pushdata", true);
            Intent intent = new Intent(BROADCAST_ACTION_PUSH);
            intent.putExtra("Badge", 1);
            MyFirebaseMessagingService.this.sendBroadcast(intent);
        }
        // The data path acts only when a "Badge" value is present. For example, Badge "5" sets the
        // launcher icon count, the stored count and the broadcast extra to 5, then posts the
        // notification. A data message without Badge does nothing.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            String title = data.get("title");
            String body = data.get("body");
            String Badge = data.get("Badge");
            String sType = data.get("sType");
            String PageID = data.get("PageID");

            // 上數字
            if (!TextUtils.isEmpty(Badge)) {
                int number = Integer.parseInt(Badge);
                ShortcutBadger.applyCount(MyFirebaseMessagingService.this, number);
                SharedPreferencesUtils.getInstance().setInt(PushBadge, number);
                SharedPreferencesUtils.getInstance().setBoolean("Pushdata", true);
                Intent intent = new Intent(BROADCAST_ACTION_PUSH);
                intent.putExtra("Badge", number);
                MyFirebaseMessagingService.this.sendBroadcast(intent);
                sendNotification(title, body, sType, PageID);
            }
        }
    }

    /**
     * Posts through NotificationUtils with the launcher icon, the default notification ringtone
     * and an empty intent; sType is received but not passed on.
     */
    private void sendNotification(String title, String body, String sType, String PageID) {
        Intent intent = new Intent();

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // With an empty or null PageID, no notification is posted, even though the badge has
        // already been updated.
        if (!TextUtils.isEmpty(PageID)) {
            NotificationUtils.sendNotification(MyFirebaseMessagingService.this, title, body, R.mipmap.ic_launcher, PushInfoActivity.class, intent, true, false, R.mipmap.ic_launcher, defaultSoundUri);
        }
    }
}
