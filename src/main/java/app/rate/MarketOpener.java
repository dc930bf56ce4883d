/*
 * Opens a link, such as a rating URL, with an intent using a resolved action. The intent is routed
 * to the resolved store package when that package has a launch intent. openLink and
 * isStoreInstalled are static, so the lazily created singleton from getInstance holds no state.
 */
package app.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import strings.StringResolver;

import com.google.android.gms.common.GooglePlayServicesUtil;

public final class MarketOpener {

    public static MarketOpener instance;
    public static final String storePackage = StringResolver.resolve("", "");

    static {
        StringResolver.resolve("", "");
    }

    public static synchronized MarketOpener getInstance() {
        if (instance == null) {
            instance = new MarketOpener();
        }
        return instance;
    }

    public static void openLink(final Activity activity, final String rateUrl) {
        try {
            final Intent intent = new Intent(StringResolver.resolve("", ""));
            intent.setData(Uri.parse(rateUrl));
            // NEW_TASK makes the target open in a task of its own rather than in the caller's
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When the store package is not found, the intent stays open to any app that handles
            // it. If no app does, the ActivityNotFoundException is printed and nothing opens.
            if (isStoreInstalled(activity)) {
                intent.setPackage(storePackage);
            }
            activity.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isStoreInstalled(final Context context) {
        try {
            // A null launch intent means the package is absent or has no launcher entry. If the
            // lookup throws, Play services availability decides instead, with result 0 meaning
            // success, and a failure there too returns false.
            final Intent intent = context.getPackageManager().getLaunchIntentForPackage(storePackage);
            return intent != null;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == 0;
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }
        }
    }
}
