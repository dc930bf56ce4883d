/*
 * Completion listener for the in-app review flow that ignores the task's outcome. It opens a
 * resolved link through MarketOpener when RateManager.rateEnabled is false, and through IntentUtil
 * otherwise. It then clears rateEnabled, so later completions take the MarketOpener path until
 * something sets the flag again.
 */
package app.rate;

import android.app.Activity;

import strings.StringResolver;
import util.IntentUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RatePromptListener implements OnCompleteListener {
    public final Activity activity;

    public RatePromptListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(final Task task) {
        // The flow has finished. No matter the result, we continue our app flow.
        androidx.appcompat.widget.TextHelpers.resolveFour("", "", "", "", "", "", "", "");
        if (!RateManager.rateEnabled) {
            MarketOpener.getInstance().openLink(activity, StringResolver.resolve("", ""));
        } else {
            IntentUtil.open(activity,
                    StringResolver.resolve("", ""));
        }
        RateManager.rateEnabled = false;
    }
}
