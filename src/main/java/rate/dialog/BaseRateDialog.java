package rate.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.lang.ref.WeakReference;

import rateconfig.RateConfig;
import ratecallback.RateResultCallback;

/**
 * Base of the star rate dialogs: the dialog, its views and the rating chosen. Remembers the last
 * dialog made, so callers can ask whether a rate dialog is showing over an activity.
 */
public abstract class BaseRateDialog {

    private static WeakReference<BaseRateDialog> current;

    /** The dialog shown. */
    public AppCompatDialog dialog;

    /** The button under the stars ("Cancel" once the countdown ends) and its background. */
    public TextView rateButton;
    public View rateButtonBg;

    /** The prompt above the stars. */
    public TextView rateTip;

    /** The stars chosen, 0 to 5. */
    public int rating;

    protected BaseRateDialog() {
        current = new WeakReference<>(this);
    }

    public abstract void onRatingChanged(int rating);

    public abstract void applyRating(Context context, RateConfig config, RateResultCallback callback);

    /** Whether a rate dialog is showing over this activity. */
    public static boolean isShowing(Activity activity) {
        BaseRateDialog last = current != null ? current.get() : null;
        return activity != null && last != null && last.dialog != null && last.dialog.isShowing()
                && last.dialog.getOwnerActivity() == activity;
    }

    /** No rate dialog can be shown now: the activity is gone or closing, or one shows already. */
    public static boolean shouldSkip(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed() || isShowing(activity);
    }
}
