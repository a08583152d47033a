/*
 * Posts one notification per call on the "push" channel; tapping it starts target with the given
 * intent's extras through an immutable PendingIntent.
 */
package tw.com.renvotor.funtaichung.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 推播通知
 * Posts a notification that opens target (with intent's extras) when tapped.
 */
public final class NotificationUtils {

    private static final String CHANNEL_ID = "push";

    /**
     * @param autoCancel the notification goes away when tapped
     * @param ongoing    the user cannot swipe it away
     */
    public static void sendNotification(Context context, String title, String body, int smallIcon, Class<?> target,
                                        Intent intent, boolean autoCancel, boolean ongoing, int largeIcon, Uri sound) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later a channel is required; creating one with an existing id does
            // not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The caller's intent is changed in place: its component is set to target and the flags
        // are added to it.
        intent.setClass(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The current time in ms, cut to an int, serves as the request code and below as the
        // notification id, so separate calls normally get separate PendingIntents and separate
        // notifications instead of replacing each other.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setContentTitle(title)
                .setContentText(body)
                .setSound(sound)
                .setAutoCancel(autoCancel)
                .setOngoing(ongoing)
                .setContentIntent(pendingIntent);
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
