package rate.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

import remote.control.tv.universal.forall.roku.R;

import rateconfig.RateConfig;

/**
 * A helper class that manages rate configurations.
 * <p>
 * This class constructs a {@link RateConfig} object with default values based on system
 * configurations (e.g., locale settings) and provides a utility method for opening the store.
 * </p>
 */
public class RateHelper {

    /**
     * Stores the rate configuration settings.
     */
    public RateConfig config = null;

    /**
     * Constructs a helper with default rate configurations.
     *
     * @param ctx The context used to retrieve resources.
     */
    public RateHelper(Context ctx) {
        // 获取系统语言
        // 如果是阿拉伯语/希伯来语/波斯语/乌尔都语，则视为 RTL
        boolean isRtl;
        try {
            // Any failure while reading the locale falls back to LTR through the catch below.
            Locale locale = ctx.getResources().getConfiguration().locale;
            String lang = locale.getLanguage().toLowerCase();
            // Locale.getLanguage() reports Hebrew as "iw", so "he" is not tested.
            isRtl = lang.equals("ar")   // Arabic
                    || lang.equals("iw")   // Hebrew
                    || lang.equals("fa")   // Persian
                    || lang.equals("ur");  // Urdu
        } catch (Throwable t) {
            t.printStackTrace();
            isRtl = false;
        }
        config = new RateConfig();
        config.rtl = isRtl;
        // 应用是否声明支持 RTL
        boolean appRtl = (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        config.appRtl = appRtl;
        config.preferInApp = false;
        config.dark = true;
        // The store URL is the details page for this package, e.g. ...details?id=<package name>.
        config.storeUrl = "https://play.google.com/store/apps/details?id=" + ctx.getPackageName();
        config.storePackage = "com.android.vending";
        config.tip = ctx.getResources().getString(R.string.lib_rate_dialog_tip);
    }

    /**
     * Opens the store page of the app so that users can rate it.
     * <p>
     * Tries the configured store package first; if that fails, opens the store URL
     * in a new task without a package restriction.
     *
     * @param context The context used to start the Intent.
     * @param config  The configuration containing the store URL and package name.
     */
    public static void openStore(Context context, RateConfig config) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(config.storeUrl));
            // An empty storePackage leaves the intent open to any handler of the URL.
            if (!TextUtils.isEmpty(config.storePackage)) {
                intent.setPackage(config.storePackage);
            }
            // This throws if the pinned store app cannot handle the intent, which leads to the
            // fallback below.
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                // The second try drops the package restriction and adds FLAG_ACTIVITY_NEW_TASK,
                // which a non-Activity context needs. If both tries fail, the error is only
                // logged.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(config.storeUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }
}
