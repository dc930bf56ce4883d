package review

import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.model.ReviewErrorCode

/** The review request failed: the (official) Play Store app is not installed. */
class ReviewUnavailableException : ReviewException(ReviewErrorCode.PLAY_STORE_NOT_FOUND)
