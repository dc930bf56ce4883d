package review

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

/** The in-app review flow over [service]: requested by RateManager, shown by [launchReviewFlow]. */
class InAppReviewManager(val service: ReviewService) {

    /** Shows Google Play's review card for the [reviewInfo] a request returned. */
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
        ReviewManagerFactory.create(activity).launchReviewFlow(activity, reviewInfo)
}
