package app.rate

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import review.InAppReviewManager
import strings.StringResolver

/**
 * End of RateManager's in-app review request, as ReviewCompleteListener (the older copy, over the
 * inlined review protocol) does it: shows Google Play's review card, then goes on with
 * RatePromptListener; with no review to show, opens the store page instead.
 */
class ReviewFlowCompleteListener(
    val reviewManager: InAppReviewManager,
    val activity: Activity
) : OnCompleteListener<Any> {

    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            val reviewInfo = task.result as ReviewInfo
            val next = RatePromptListener(activity)
            reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener { next.onComplete(it) }
        } else {
            MarketOpener.getInstance()
            MarketOpener.openLink(activity, StringResolver.resolve("", ""))
        }
    }
}
