package com.dorbeza.tcpassapp.tw.fcm;



import app.nav.BaseFragment;


import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import androidx.core.app.NotificationCompat;

import java.util.Map;
import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;

import app.dynamite.DynamiteLoader;

import app.util2.InputTextUtils;

/**
 * Posts each incoming push as a notification on the "TCPassApp" channel that opens LoadActivity,
 * then asks the registered fragment to refresh its unread count.
 */
public class TCPassFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "TAG";
    /**
     * Assigned from outside this class. While null, the unread-count refresh is skipped.
     */
    public static BaseFragment messageListener;

    /**
     * 有收到 notification 叫用
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Range 0..99999, e.g. 1700000123456 % 100000 = 23456. It serves as both notification id
        // and request code, so pushes a multiple of 100 seconds apart share an id and the later
        // one replaces the earlier.
        int pushMsgSeq = (int) (System.currentTimeMillis() % 100000);
        RemoteMessage.Notification notificationData = message.getNotification();
        String title = notificationData.getTitle();
        String body = notificationData.getBody();
        // getData keeps only the message's own keys, without the FCM transport keys.
        Map<String, String> data = message.getData();
        // A missing key leaves the value empty, and empty values are never added as extras, so
        // LoadActivity sees the key as absent.
        String messageId = "";
        if (data.containsKey("message_id")) {
            messageId = data.getOrDefault("message_id", null);
        }
        String source = "";
        if (data.containsKey("source")) {
            source = data.getOrDefault("source", null);
        }
        String type = "";
        if (data.containsKey("type")) {
            type = data.getOrDefault("type", null);
        }
        String content = "";
        if (data.containsKey("content")) {
            content = data.getOrDefault("content", null);
        }
        String activId = "";
        if (data.containsKey("activId")) {
            activId = data.getOrDefault("activId", null);
        }

        Intent intent = new Intent(this, LoadActivity.class);
        // NEW_TASK is required to start an activity from a service. CLEAR_TOP with SINGLE_TOP
        // reuses a running LoadActivity instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("BUNDLE_KEY_PUSH_MSG_SEQ", pushMsgSeq);

        if(InputTextUtils.isNotBlank(messageId)){
            intent.putExtra("message_id", messageId);
        }
        if(InputTextUtils.isNotBlank(source)){
            intent.putExtra("source", source);
        }
        if(InputTextUtils.isNotBlank(content)){
            intent.putExtra("content", content);
        }
        if(InputTextUtils.isNotBlank(type)){
            intent.putExtra("type", type);
        }
        if(InputTextUtils.isNotBlank(activId)){
            intent.putExtra("activId", activId);
        }

        // The per-push request code keeps each notification's extras separate. ONE_SHOT allows a
        // single launch.
        PendingIntent packIntent = PendingIntent.getActivity(this, pushMsgSeq, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Log.d(TAG, "packIntent: " + packIntent);
        NotificationCompat.Builder supportBuilder = new NotificationCompat.Builder(this, "TCPassApp");
        Context context = this;
        supportBuilder.setContentTitle(title);
        supportBuilder.setContentText(body);
        supportBuilder.setColor(context.getColor(R.color.color_SB0012));
        supportBuilder.setSmallIcon(R.drawable.ic_stat_fcm);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_2023);
        supportBuilder.setLargeIcon(largeIcon);
        supportBuilder.setContentIntent(packIntent);

        supportBuilder.setWhen(System.currentTimeMillis());
        supportBuilder.setTicker(title);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(title);
        supportBuilder.setStyle(bigTextStyle);

        // Sound, vibration and lights (lights also set FLAG_SHOW_LIGHTS).
        supportBuilder.setDefaults(7|16);

        Notification builtNotification = supportBuilder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Must run before notify, or the notification is dropped on Android 8 and later.
        // Recreating an existing channel only updates its name.
        NotificationChannel mChannel = new NotificationChannel("TCPassApp", getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(mChannel);
        notificationManager.notify(pushMsgSeq, builtNotification);

        BaseFragment baseFragment = messageListener;
        if (baseFragment != null) {
            baseFragment.loadUnreadCount();
        }
    }

    @Override
    public void onNewToken(String token) {
        // The push token is not written to the log
        DynamiteLoader.logVerbose("onNewToken");
    }
}
