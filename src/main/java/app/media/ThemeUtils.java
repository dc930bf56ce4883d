/*
 * Decides whether the notification theme is dark. On API 24 and later it reads the night mode from
 * UiModeManager. On older versions it inflates the default notification layout, takes a text color
 * from it, and treats text far from black as a sign of a dark background. findTextColor does the
 * layout search for that fallback path.
 */
package app.media;

import android.app.Notification;
import android.app.UiModeManager;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import strings.StringResolver;

import java.util.LinkedList;

import remote.control.tv.universal.forall.roku.cast.BackgroundService;

public final class ThemeUtils {

    // Inflates the default notification layout and returns the color of its title text
    public static int findTextColor(BackgroundService service) {
        // The notification is built only to get its default contentView layout id.
        Notification notification = new NotificationCompat.Builder(service, (String) null).build();
        ViewGroup localView = (ViewGroup) LayoutInflater.from(service).inflate(notification.contentView.getLayoutId(), null, false);
        // If a title view exists, its color is returned without searching further.
        if (localView.findViewById(android.R.id.title) != null) {
            return ((TextView) localView.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        // Otherwise a breadth-first scan visits every nested ViewGroup. Among TextViews whose
        // color is not -1 (opaque white), the last one reached wins, and 0 is returned if none
        // qualifies.
        LinkedList<ViewGroup> viewsToScan = new LinkedList<>();
        viewsToScan.add(localView);
        int foundColor = 0;
        while (viewsToScan.size() > 0) {
            ViewGroup vg = viewsToScan.getFirst();
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (vg.getChildAt(i) instanceof ViewGroup) {
                    viewsToScan.add((ViewGroup) vg.getChildAt(i));
                } else if (vg.getChildAt(i) instanceof TextView) {
                    if (((TextView) vg.getChildAt(i)).getCurrentTextColor() != -1) {
                        foundColor = ((TextView) vg.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            // Removes the head after its children are queued, so the list works as a FIFO queue.
            viewsToScan.remove(vg);
        }
        return foundColor;
    }

    public static boolean isDarkTheme(BackgroundService ma) {
        if (Build.VERSION.SDK_INT >= 24) {
            UiModeManager uiModeManager = (UiModeManager) ma.getSystemService(StringResolver.resolve("", ""));
            // Only MODE_NIGHT_YES counts as dark; any other mode returns false.
            switch (uiModeManager.getNightMode()) {
                case UiModeManager.MODE_NIGHT_YES:
                    return true;
                default:
                    return false;
            }
        } else {
            try {
                // OR with 0xff000000 forces full alpha, so only the RGB channels take part in the
                // comparison.
                int color = findTextColor(ma) | 0xff000000;
                // Distance of the notification text color from black; light text means a dark theme
                double distance = Math.sqrt(
                        Math.pow(Color.red(-16777216) - Color.red(color), 2)
                                + Math.pow(Color.green(-16777216) - Color.green(color), 2)
                                + Math.pow(Color.blue(-16777216) - Color.blue(color), 2));
                // Example: white text (255,255,255) gives a distance of about 441.7, so the theme
                // is dark; gray (100,100,100) gives about 173.2, below 180, so it is light.
                return !(distance < 180.0);
            } catch (Exception e) {
                // Any failure while inflating or reading colors falls back to reporting a light
                // theme.
                e.printStackTrace();
                return false;
            }
        }
    }
}
