package com.dorbeza.tcpassapp.tw.fcm;

import app.collection.ArrayDataMap;
import app.collection.DataMap;

import app.messaging.NotificationData;
import app.messaging.NotificationParams;

import app.nav.BaseFragment;

import app.notification.BigTextStyle;
import app.notification.NotificationBuilder;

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
        if (message.c == null) {
            Bundle bundle = message.a;
            if (NotificationParams.isNotification(bundle)) {
                message.c = new NotificationData(new NotificationParams(bundle));
            }
        }
        NotificationData notificationData = message.c;
        String title = (String) notificationData.title;
        if (notificationData == null) {
            Bundle bundle = message.a;
            if (NotificationParams.isNotification(bundle)) {
                message.c = new NotificationData(new NotificationParams(bundle));
            }
        }
        String body = (String) message.c.body;
        DataMap data;
        // Built once and cached on the message. It keeps only String values and drops FCM
        // transport keys (google.*, gcm.*, from, message_type, collapse_key).
        if (message.b == null) {
            ArrayDataMap arrayDataMap2 = new ArrayDataMap(0);
            Bundle bundle = message.a;
            for (String str : bundle.keySet()) {
                Object obj = bundle.get(str);
                if (obj instanceof String) {
                    String str2 = (String) obj;
                    if (!str.startsWith("google.") && !str.startsWith("gcm.") && !str.equals("from") && !str.equals("message_type") && !str.equals("collapse_key")) {
                        arrayDataMap2.put(str, str2);
                    }
                }
            }
            message.b = arrayDataMap2;
        }
        data = message.b;
        // A missing key leaves the value empty, and empty values are never added as extras, so
        // LoadActivity sees the key as absent.
        String messageId = "";
        if (data.containsKey("message_id")) {
            messageId = (String) data.getOrDefault("message_id", null);
        }
        String source = "";
        if (data.containsKey("source")) {
            source = (String) data.getOrDefault("source", null);
        }
        String type = "";
        if (data.containsKey("type")) {
            type = (String) data.getOrDefault("type", null);
        }
        String content = "";
        if (data.containsKey("content")) {
            content = (String) data.getOrDefault("content", null);
        }
        String activId = "";
        if (data.containsKey("activId")) {
            activId = (String) data.getOrDefault("activId", null);
        }

        Intent intent = new Intent(this, LoadActivity.class);
        // NEW_TASK is required to start an activity from a service. CLEAR_TOP with SINGLE_TOP
        // reuses a running LoadActivity instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("BUNDLE_KEY_PUSH_MSG_SEQ", pushMsgSeq);

        if(InputTextUtils.isNotEmpty(messageId)){
            intent.putExtra("message_id", messageId);
        }
        if(InputTextUtils.isNotEmpty(source)){
            intent.putExtra("source", source);
        }
        if(InputTextUtils.isNotEmpty(content)){
            intent.putExtra("type", content);
        }
        if(InputTextUtils.isNotEmpty(type)){
            intent.putExtra("content", type);
        }
        if(InputTextUtils.isNotEmpty(activId)){
            intent.putExtra("activId", activId);
        }

        // The per-push request code keeps each notification's extras separate. ONE_SHOT allows a
        // single launch.
        PendingIntent packIntent = PendingIntent.getActivity(this, pushMsgSeq, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Log.d(TAG, "packIntent: " + packIntent);
        NotificationBuilder supportBuilder = new NotificationBuilder(this, "TCPassApp");
        Context context = this;
        supportBuilder.contentTitle = NotificationBuilder.toCharSequence(title);
        supportBuilder.contentText = NotificationBuilder.toCharSequence(body);
        supportBuilder.color = context.getColor(R.color.color_SB0012);
        supportBuilder.notification.icon = R.drawable.ic_stat_fcm;
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_2023);
        supportBuilder.setLargeIcon(decodeResource);
        supportBuilder.contentIntent = packIntent;

        long currentTimeMillis = System.currentTimeMillis();
        Notification notification = supportBuilder.notification;
        notification.when = currentTimeMillis;
        notification.tickerText = NotificationBuilder.toCharSequence(title);
        BigTextStyle bigTextStyle = new BigTextStyle();
        bigTextStyle.bigText = NotificationBuilder.toCharSequence(title);
        supportBuilder.setStyle(bigTextStyle);

        Notification notification2 = supportBuilder.notification;
        notification2.defaults = 7|16;
        notification.flags |= 1; // FLAG_SHOW_LIGHTS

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
        DynamiteLoader.log("onNewToken");
    }
}
