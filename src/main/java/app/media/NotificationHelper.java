/*
 * Builds and posts the ongoing notification that keeps BackgroundService in the foreground while
 * media is sent to a device. updateNotification is the entry point. It throttles rapid calls
 * through a handler, then picks showImageNotification for type-3 items and showMediaNotification
 * for all others. Both builders fill a custom RemoteViews layout with the title, the device name
 * and theme-dependent colours. They attach PendingIntents that open ControlActivity or send
 * broadcasts to LocalControlReceiver, then call startForeground with id 34, so each call replaces
 * the same notification.
 */
package app.media;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.vungle.ads.internal.platform.PlatformTask;

import remote.control.tv.universal.forall.roku.R;
import remote.control.tv.universal.forall.roku.activity.ControlActivity;
import remote.control.tv.universal.forall.roku.cast.BackgroundService;
import remote.control.tv.universal.forall.roku.cast.CastController;
import remote.control.tv.universal.forall.roku.cast.LocalControlReceiver;
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils;
import strings.StringResolver;

public final class NotificationHelper {
    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * this helper. It carries the deferred updates that updateNotification queues.
     */
    public final Handler handler = new Handler();
    /**
     * Service that owns the notification; both show methods return at once while it is null.
     */
    public BackgroundService service;
    /**
     * Wall-clock milliseconds of the last updateNotification call, whether that call was deferred
     * or shown, used for the 1.5 s throttle.
     */
    public long lastUpdateTime;

    public NotificationHelper(BackgroundService sp) {
        this.service = sp;
    }

    /**
     * Registers a channel with low importance and no vibration or lights. Creating a channel whose
     * id already exists does not fail on the platform, so calling this before every notification
     * is allowed. A RuntimeException from the system service is printed, and the caller goes on to
     * build the notification.
     */
    @TargetApi(26)
    public void createChannel(String str) {
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notificationChannel = new NotificationChannel(str, StringResolver.resolve("",
                ""), importance);
        notificationChannel.enableVibration(false);
        notificationChannel.enableLights(false);
        try {
            NotificationManager notificationManager = (NotificationManager) service.getApplicationContext().getSystemService(StringResolver.resolve(
                    "",
                    ""));
            notificationManager.createNotificationChannel(notificationChannel);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the notification for type-3 items. Tapping the remote_controller area opens
     * ControlActivity, and the stop button sends a broadcast to LocalControlReceiver. Unlike
     * showMediaNotification, it has no play/pause control and never calls setOngoing.
     */
    public void showImageNotification(MediaItem mediaItem) {
        if (service == null) return;
        RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.image_notification_control);
        Intent intent = new Intent(service, ControlActivity.class);
        final String extraKey = StringResolver.resolve("", "");
        intent.putExtra(extraKey, 1);
        intent.putExtra(StringResolver.resolve("", ""), 3);
        intent.putExtra(StringResolver.resolve("",
                ""), true);
        // With request code 51 and FLAG_UPDATE_CURRENT, a later notification reuses the matching
        // PendingIntent and replaces its extras instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 51, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.remote_controller, pendingIntent);

        // setClass makes the broadcast explicit, so it is delivered to LocalControlReceiver in
        // this app.
        PendingIntent p3 = PendingIntent.getBroadcast(service, 51, new Intent(StringResolver.resolve("",
                "")).setClass(service, LocalControlReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        remoteViews.setOnClickPendingIntent(com.connectsdk.R.id.stop, p3);
        remoteViews.setTextViewText(com.connectsdk.R.id.title, mediaItem.getTitle());
        CastController manager = CastController.INSTANCE;
        remoteViews.setTextViewText(R.id.subtitle, manager.getDeviceName());

        // Text colour follows the theme: white on a dark theme, otherwise a colour parsed from a
        // resolved string. The setter name is also resolved at runtime, and RemoteViews invokes it
        // by name through reflection.
        remoteViews.setInt(com.connectsdk.R.id.title, StringResolver.resolve("", ""), ThemeUtils.isDarkTheme(service) ?
                Color.WHITE : Color.parseColor(StringResolver.resolve("", "")));
        remoteViews.setInt(R.id.subtitle, StringResolver.resolve("", ""),
                ThemeUtils.isDarkTheme(service) ? Color.WHITE : Color.parseColor(StringResolver.resolve("", "")));

        String methodName = StringResolver.resolve("",
                "");
        remoteViews.setInt(com.connectsdk.R.id.stop, methodName, ThemeUtils.isDarkTheme(service) ? R.drawable.ic_stop : R.drawable.ic_stop);

        // Android 8.0 and later need a channel, so one is created before the builder runs. Older
        // versions use the legacy Notification fields, where FLAG_NO_CLEAR stops the user from
        // clearing it.
        int sdk = Build.VERSION.SDK_INT;
        Notification top = null;
        if (sdk >= Build.VERSION_CODES.O) {
            createChannel(StringResolver.resolve("", ""));

            top = new Notification.Builder(service, StringResolver.resolve("",
                    "")).setSmallIcon(R.drawable.ic_logo_notification).setAutoCancel(false).setCustomContentView(remoteViews)
                    .setCustomBigContentView(remoteViews).build();
        } else {
            top = new Notification();

            top.contentView = remoteViews;
            top.icon = R.drawable.ic_logo_notification;

            top.flags = Notification.FLAG_NO_CLEAR;
        }
        // From Android 10 the connected-device foreground-service type is passed. Id 34 is shared
        // with showMediaNotification, so whichever method runs last replaces the other's
        // notification.
        if (sdk >= Build.VERSION_CODES.Q) {
            service.startForeground(34, top, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            service.startForeground(34, top);
        }
    }

    /**
     * Builds the notification for video and image items, with play/pause and stop controls and a
     * tap target that opens ControlActivity.
     */
    public void showMediaNotification(MediaItem mediaItem) {
        if (service == null) return;
        RemoteViews remoteViews = new RemoteViews(service.getPackageName(), R.layout.media_notification_control);
        Notification top = null;
        boolean hasChannel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (hasChannel) {
            createChannel(StringResolver.resolve("", ""));

            top = new Notification.Builder(service, StringResolver.resolve("",
                    "")).setCustomContentView(remoteViews).setCustomBigContentView(
                    remoteViews).setAutoCancel(false).setOngoing(true).setSmallIcon(R.drawable.ic_logo_notification)
                    .build();
        } else {
            top = new Notification();

            top.contentView = remoteViews;
            top.icon = R.drawable.ic_logo_notification;

            top.flags = Notification.FLAG_NO_CLEAR;
        }

        Intent intent = new Intent(service, ControlActivity.class);
        intent.putExtra(StringResolver.resolve("", ""), 1);
        intent.putExtra(StringResolver.resolve("",
                ""), true);
        // Items that are neither video nor image return here and nothing is posted, although the
        // channel was already created above.
        if (MediaUrlUtils.isVideoItem(mediaItem)) {

            intent.putExtra(StringResolver.resolve("",
                    ""), 2);
        } else if (MediaUrlUtils.isImageItem(mediaItem)) {

            intent.putExtra(StringResolver.resolve("",
                    ""), 1);
        } else {
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 51, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.remote_controller, pendingIntent);

        PendingIntent p3 = PendingIntent.getBroadcast(service, 51, new Intent(StringResolver.resolve("",
                "")).setClass(service, LocalControlReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        remoteViews.setOnClickPendingIntent(com.connectsdk.R.id.stop, p3);

        // The play/pause broadcast shares request code 51 with the stop broadcast. The two remain
        // separate PendingIntents only while their resolved actions differ, because the system
        // matches them by intent content plus request code.
        PendingIntent p = PendingIntent.getBroadcast(service, 51, new Intent(StringResolver.resolve("",
                "")).setClass(service, LocalControlReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.play_pause, p);

        remoteViews.setImageViewResource(R.id.notification_icon,
                MediaUrlUtils.isVideoItem(mediaItem) ? R.drawable.ic_audio_default_notification : R.drawable.ic_video_default);
        CastController manager = CastController.INSTANCE;
        // The play/pause icon reflects the controller state at build time, so the notification has
        // to be rebuilt after the player state changes.
        if (manager.isPlaying()) {
            remoteViews.setImageViewResource(R.id.play_pause, R.drawable.ic_pause);
        } else {
            remoteViews.setImageViewResource(R.id.play_pause, R.drawable.ic_play);
        }

        String title = mediaItem.getTitle();
        // A null or empty title falls back to the app's generic media string.
        if (TextUtils.isEmpty(title)) {
            remoteViews.setTextViewText(com.connectsdk.R.id.title, service.getString(R.string.media));
        } else {
            remoteViews.setTextViewText(com.connectsdk.R.id.title, title);
        }

        remoteViews.setTextViewText(R.id.subtitle, manager.getDeviceName());

        remoteViews.setInt(com.connectsdk.R.id.title, StringResolver.resolve("", ""), ThemeUtils.isDarkTheme(service) ?
                Color.WHITE : Color.parseColor(StringResolver.resolve("", "")));
        remoteViews.setInt(R.id.subtitle, StringResolver.resolve("", ""),
                ThemeUtils.isDarkTheme(service) ? Color.WHITE : Color.parseColor(StringResolver.resolve("", "")));

        String methodName = StringResolver.resolve("",
                "");
        remoteViews.setInt(com.connectsdk.R.id.stop, methodName, ThemeUtils.isDarkTheme(service) ? R.drawable.ic_stop : R.drawable.ic_stop);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(34, top, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            service.startForeground(34, top);
        }
    }

    // Updates arriving within 1.5 s of the previous one are deferred, so only the latest is shown.
    public void updateNotification(MediaItem mediaItem) {
        long now;
        long L = 1500;
        // Example: calls at 0 and 1000 ms. The first is shown at once. The second is under 1500 ms
        // apart, so it is queued for about 2500 ms and lastUpdateTime becomes 1000. A third call
        // at 2000 ms would cancel that task and queue its own for about 3500 ms.
        boolean f = (now = System.currentTimeMillis()) - lastUpdateTime < L;
        if (f) {
            lastUpdateTime = now;
            Handler handler = this.handler;
            // Clearing every pending callback on this handler means only the newest deferred
            // update is left to run.
            handler.removeCallbacksAndMessages(null);
            Runnable r = new PlatformTask(9, this, mediaItem);
            handler.postDelayed(r, L);
            return;
        }

        lastUpdateTime = now;
        // A null item still moves lastUpdateTime forward but posts nothing.
        if (mediaItem == null) return;
        try {
            // StreamItem reports type 3, so such items get the image layout. Every other type,
            // including PlayableItem's 2, goes to the media layout.
            if (mediaItem.getMediaType() == 3) {
                showImageNotification(mediaItem);
            } else {
                showMediaNotification(mediaItem);
            }
        } catch (Exception e) {
            // Any failure while building or posting is printed and swallowed, so callers never see
            // an exception from here.
            try {
                e.printStackTrace();
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }
        }
    }
}
