/*
 * Handles the result of a review-info request. On success it either moves on at once with a
 * completed task, or starts PlayCoreDialogWrapperActivity with the confirmation intent and a
 * result receiver. Both ways, a RatePromptListener is chained to the resulting task, so the app
 * flow continues after the review step. If the request fails, it opens a resolved store link
 * through MarketOpener instead. The ReviewClient supplies the handler that the receiver is built
 * with.
 */
package app.rate;

import android.app.Activity;
import android.content.Intent;

import strings.StringResolver;
import review.ReviewClient;
import review.ReviewResultReceiver;
import review.ReviewTicket;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

public final class ReviewCompleteListener implements OnCompleteListener {
    public final ReviewClient manager;
    public final Activity activity;

    public ReviewCompleteListener(final ReviewClient manager, final Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(final Task task) {
        if (task.isSuccessful()) {
            // The cast expects the task's result to be a ReviewTicket, and the result is read only
            // after isSuccessful returns true.
            final ReviewTicket reviewInfo = (ReviewTicket) task.getResult();
            androidx.appcompat.widget.TextHelpers.resolveFour("", "", "", "", "", "", "", "");
            // Shows the review dialog unless it can be skipped,
            // then continues with the flow regardless of the outcome
            final Task flow;
            if (reviewInfo.isSkipped()) {
                // An already-completed task, so RatePromptListener runs at once without any dialog
                // being shown.
                flow = Tasks.forResult(null);
            } else {
                final Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                // The extras carry the confirmation intent, the caller window's current system UI
                // visibility flags, and the receiver tied to source.
                intent.putExtra("confirmation_intent", reviewInfo.getConfirmationIntent());
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                // The source is given to ReviewResultReceiver along with manager.handler. flow is
                // this source's task, so RatePromptListener runs only once that source is
                // completed.
                final TaskCompletionSource source = new TaskCompletionSource<>();
                intent.putExtra("result_receiver", new ReviewResultReceiver(manager.handler, source));
                activity.startActivity(intent);
                flow = source.getTask();
            }
            flow.addOnCompleteListener(new RatePromptListener(activity));
        } else {
            // We will open the store link in this case
            StringResolver.resolve("", "");
            StringResolver.resolve("", "");
            StringResolver.resolve("", "");
            StringResolver.resolve("", "");
            MarketOpener.getInstance().openLink(activity,
                    StringResolver.resolve("", ""));
        }
    }
}
