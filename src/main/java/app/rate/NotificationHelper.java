/*
 * Builds and posts the app's notifications under the fixed id 100, so each new post replaces the
 * previous one and cancelNotification removes it. showNotification uses a custom collapsed and
 * expanded layout when the stored language equals the default value, and a plain big-text
 * notification otherwise. The custom form measures its layout and lowers text sizes with
 * countTextLines until the labels fit. showLaunchNotification posts the plain form, opening
 * MainActivity. Every path creates a channel on API 26 and later, logs an event through
 * EventLogger, and sets AppHelpers.notificationPosted after notifying.
 */
package app.rate;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.language.MultiLanguageUtil;

import strings.StringResolver;

import da.EventLogger;

import java.util.Timer;

import app.config.AppConstants;
import app.config.AppStateHolder;
import app.config.AppStateKey;

import remote.control.tv.universal.forall.roku.R;
import remote.control.tv.universal.forall.roku.activity.MainActivity;
import remote.control.tv.universal.forall.roku.activity.NotificationActivity;
import remote.control.tv.universal.forall.roku.base.BaseApp;

public final class NotificationHelper {
    public static boolean isRunning = false;
    /**
     * cancelNotification cancels this timer, when it is non-null, before removing the
     * notification.
     */
    public static Timer timer;
    /**
     * Used as the extra key on NotificationActivity intents, with notificationChannelName as its
     * value; notificationChannelName is also the channel name and the getSystemService argument.
     */
    public static final String extraKey;
    public static final String notificationChannelName;
    public static boolean notificationShown;

    static {
        extraKey = StringResolver.resolve("", "");
        notificationChannelName = StringResolver.resolve("", "");
        notificationShown = false;
    }

    /**
     * Lays the text out with StaticLayout at the given pixel width and text size, using the
     * default typeface, and returns how many lines it wraps to. The sizing loops call it again
     * after each 1 px size reduction.
     */
    public static int countTextLines(int width, int textSize, String text) {
        int lineCount;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0.0f, 1.0f)
                .setIncludePad(true)
                .build();
        lineCount = layout.getLineCount();
        return lineCount;
    }

    public static void cancelNotification() {
        try {
            Timer timer2 = NotificationHelper.timer;
            if (timer2 != null) {
                timer2.cancel();
            }
            NotificationManager notificationManager = (NotificationManager) BaseApp.instance.getSystemService(NotificationHelper.notificationChannelName);
            // Id 100 matches every notify call in this class, so this removes whichever
            // notification was posted last.
            notificationManager.cancel(100);
        } catch (Exception e) {
            // Failures are printed and ignored, so cancelling never throws to the caller.
            e.printStackTrace();
        }
    }

    /** Whether something may be shown over [activity]: it is still alive. */
    public static boolean canShow(Activity activity) {
        return isActivityAlive(activity);
    }

    /**
     * True only for a non-null activity that is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        boolean z;
        if (activity != null && !activity.isFinishing()) {
            if (activity.isDestroyed()) {
                z = false;
            } else {
                z = true;
            }
        } else {
            z = false;
        }
        return z;
    }

    public static void showNotification() {
        // Any other stored value, including null, skips this block and falls through to the plain
        // notification at the end.
        String valueOf = AppStateHolder.instance.get(AppStateKey.LANGUAGE);
        if (AppConstants.DEFAULT_LANGUAGE.value.equals(valueOf)) {
            String string = StringResolver.resolve("", "");
            NotificationManager notificationManager = (NotificationManager) BaseApp.instance.getSystemService(NotificationHelper.notificationChannelName);
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel(StringResolver.resolve("", ""), NotificationHelper.notificationChannelName, 4);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The collapsed and expanded buttons each get a PendingIntent built from an identical
            // NotificationActivity intent with request code 0.
            Intent intent2 = new Intent(BaseApp.instance, NotificationActivity.class);
            intent2.putExtra(StringResolver.resolve("", ""), false);
            String key = NotificationHelper.extraKey;
            intent2.putExtra(key, NotificationHelper.notificationChannelName);
            PendingIntent activity = PendingIntent.getActivity(BaseApp.instance, 0, intent2, 67108864);
            Intent intent3 = new Intent(BaseApp.instance, NotificationActivity.class);
            intent3.putExtra(StringResolver.resolve("", ""), false);
            intent3.putExtra(key, NotificationHelper.notificationChannelName);
            PendingIntent activity2 = PendingIntent.getActivity(BaseApp.instance, 0, intent3, 67108864);
            // The app name is read through the language-wrapped context and substituted into the
            // notification text format.
            String string2 = MultiLanguageUtil.attachBaseContext(BaseApp.instance).getString(com.connectsdk.R.string.app_name);
            String format = String.format(MultiLanguageUtil.attachBaseContext(BaseApp.instance).getString(R.string.notification_text_gpt), new Object[]{string2});
            StringBuilder sb = new StringBuilder();
            sb.append(format);
            String sb2 = sb.toString();
            String string3 = MultiLanguageUtil.attachBaseContext(BaseApp.instance).getString(R.string.notification_button_gpt);
            NotificationManager notificationManager2 = (NotificationManager) BaseApp.instance.getSystemService(NotificationHelper.notificationChannelName);
            RemoteViews remoteViews = new RemoteViews(BaseApp.instance.getPackageName(), R.layout.notification_close);
            FrameLayout frameLayout = new FrameLayout(BaseApp.instance);
            // The collapsed layout is inflated off screen and measured without constraints to get
            // its natural width, from which every text-fitting width below is derived.
            View view = remoteViews.apply(BaseApp.instance, frameLayout);
            view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            int measuredWidth = view.getMeasuredWidth();
            view.getMeasuredHeight();
            // i is six sevenths of the measured width, and i2, the collapsed button width, is 30%
            // of i minus dp_5. For example, a width of 700 gives i = 600 and i2 = 180 minus the
            // dp_5 offset in pixels.
            int i = ((measuredWidth * 6) / 7);
            int dimensionPixelOffset = BaseApp.instance.getResources().getDimensionPixelOffset(R.dimen.dp_5);
            int i2 = ((((i * 3) / 10) / 1) - dimensionPixelOffset);
            int dimensionPixelOffset2 = BaseApp.instance.getResources().getDimensionPixelOffset(R.dimen.sp_14);
            remoteViews.setTextViewText(R.id.tv_text, format);
            remoteViews.setTextViewText(R.id.tv_close_next, string3);
            int dimensionPixelOffset3 = dimensionPixelOffset2;
            // Shrink the button text until it fits on a single line.
            for (int i5 = countTextLines(i2, dimensionPixelOffset3, string3); i5 > 1; i5 = countTextLines(i2, dimensionPixelOffset3, string3)) {
                dimensionPixelOffset3--;
            }
            remoteViews.setTextViewTextSize(R.id.tv_close_next, 0, dimensionPixelOffset3);
            remoteViews.setOnClickPendingIntent(R.id.tv_close_next, activity);
            RemoteViews remoteViews2 = new RemoteViews(BaseApp.instance.getPackageName(), R.layout.notification_expand);
            int dimensionPixelOffset4 = BaseApp.instance.getResources().getDimensionPixelOffset(R.dimen.dp_40) * 2;
            int dimensionPixelOffset5 = BaseApp.instance.getResources().getDimensionPixelOffset(R.dimen.sp_24);
            int dimensionPixelOffset6 = dimensionPixelOffset2;
            // The expanded button width is i minus twice sp_24. It starts from the sp_14 size and
            // shrinks until the button text fits on one line.
            int i6 = i - (dimensionPixelOffset5 * 2);
            for (int i8 = countTextLines(i6, dimensionPixelOffset2, string3); i8 > 1; i8 = countTextLines(i6, dimensionPixelOffset6, string3)) {
                dimensionPixelOffset6--;
            }
            remoteViews2.setTextViewTextSize(R.id.tv_button, 0, dimensionPixelOffset6);
            // The expanded text width is i minus twice dp_40; for example, 600 minus 80 dp in
            // pixels.
            int i9 = i - dimensionPixelOffset4;
            // Shrink the expanded text size while the measured text needs more than two lines.
            for (int i10 = countTextLines(i9, dimensionPixelOffset2, string3); i10 > 2; i10 = countTextLines(i9, dimensionPixelOffset2, string3)) {
                dimensionPixelOffset2--;
            }
            remoteViews2.setTextViewTextSize(R.id.tv_text_expanded, 0, dimensionPixelOffset2);
            remoteViews2.setTextViewText(R.id.tv_button, string3);
            remoteViews2.setTextViewText(R.id.tv_text_expanded, sb2);
            remoteViews2.setOnClickPendingIntent(R.id.tv_button, activity2);
            // DecoratedCustomViewStyle places both custom views inside the system's standard
            // notification frame, and auto-cancel removes the notification when it is tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApp.instance, string);
            builder.setSmallIcon(R.drawable.ic_logo_notification);
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            builder.setCustomContentView(remoteViews);
            builder.setCustomBigContentView(remoteViews2);
            builder.setPriority(1);
            builder.setAutoCancel(true);
            Notification b = builder.build();
            // notify and the notificationPosted flag run only when the second NotificationManager
            // lookup returned non-null.
            if (notificationManager2 != null) {
                notificationManager.notify(100, b);
                androidx.activity.AppHelpers.notificationPosted = true;
            }
            EventLogger.logEvent(BaseApp.instance, StringResolver.resolve("", ""), StringResolver.resolve("", ""));
            return;
        }
        // The plain path posts a big-text notification titled with the bell string that opens
        // NotificationActivity when tapped.
        NotificationManager notificationManager3 = (NotificationManager) BaseApp.instance.getSystemService(NotificationHelper.notificationChannelName);
        Intent intent4 = new Intent(BaseApp.instance, NotificationActivity.class);
        intent4.putExtra(StringResolver.resolve("", ""), false);
        intent4.putExtra(NotificationHelper.extraKey, NotificationHelper.notificationChannelName);
        PendingIntent activity3 = PendingIntent.getActivity(BaseApp.instance, 0, intent4, 67108864);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel2 = new NotificationChannel(StringResolver.resolve("", ""), NotificationHelper.notificationChannelName, 4);
            notificationChannel2.setShowBadge(true);
            notificationManager3.createNotificationChannel(notificationChannel2);
        }
        NotificationCompat.Builder builder2 = new NotificationCompat.Builder(BaseApp.instance, StringResolver.resolve("", ""));
        builder2.setContentTitle(String.format(BaseApp.instance.getString(R.string.remote_notification_title), new Object[]{BaseApp.instance.getString(R.string.bell)}));
        builder2.setContentText(MultiLanguageUtil.attachBaseContext(BaseApp.instance).getString(R.string.notification_content_gpt));
        builder2.setStyle(new NotificationCompat.BigTextStyle());
        builder2.setSmallIcon(R.drawable.ic_logo_notification);
        builder2.setLargeIcon(BitmapFactory.decodeResource(BaseApp.instance.getResources(), R.drawable.ic_logo_notification));
        builder2.setAutoCancel(true);
        builder2.setContentIntent(activity3);
        Notification b2 = builder2.build();
        notificationManager3.notify(100, b2);
        EventLogger.logEvent(BaseApp.instance, StringResolver.resolve("", ""), StringResolver.resolve("", ""));
        // A second event is logged whose name is a resolved prefix joined with the stored language
        // value, so each language produces its own event name.
        String str5 = AppStateHolder.instance.get(AppStateKey.LANGUAGE);
        String resolve3 = StringResolver.resolve("", "");
        EventLogger.logEvent(BaseApp.instance, resolve3 + str5, StringResolver.resolve("", ""));
        androidx.activity.AppHelpers.notificationPosted = true;
    }

    /**
     * Unlike showNotification, this opens MainActivity with a boolean extra set to true, and it
     * reads its content text from the app context rather than the language-wrapped one.
     */
    public static void showLaunchNotification() {
        NotificationManager notificationManager = (NotificationManager) BaseApp.instance.getSystemService(NotificationHelper.notificationChannelName);
        Intent intent = new Intent(StringResolver.resolve("", ""));
        intent.addCategory(StringResolver.resolve("", ""));
        intent.putExtra(StringResolver.resolve("", ""), true);
        intent.setComponent(new ComponentName(BaseApp.instance, MainActivity.class));
        intent.setFlags(270532608);
        PendingIntent activity = PendingIntent.getActivity(BaseApp.instance, 0, intent, 67108864);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(StringResolver.resolve("", ""), NotificationHelper.notificationChannelName, 4);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApp.instance, StringResolver.resolve("", ""));
        builder.setContentTitle(String.format(BaseApp.instance.getString(R.string.remote_notification_title), new Object[]{BaseApp.instance.getString(R.string.bell)}));
        builder.setContentText(BaseApp.instance.getString(R.string.notification_content_gpt));
        builder.setStyle(new NotificationCompat.BigTextStyle());
        builder.setSmallIcon(R.drawable.ic_logo_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(BaseApp.instance.getResources(), R.drawable.ic_logo_notification));
        builder.setAutoCancel(true);
        builder.setContentIntent(activity);
        Notification b = builder.build();
        // The same id 100 is used, so this replaces any notification posted by showNotification.
        notificationManager.notify(100, b);
        EventLogger.logEvent(BaseApp.instance, StringResolver.resolve("", ""), StringResolver.resolve("", ""));
        androidx.activity.AppHelpers.notificationPosted = true;
    }
}
