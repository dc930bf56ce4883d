package ratecallback;

/** What the star rate dialog reports: the rating chosen and the review request. */
public interface RateResultCallback {

    /** A rating of 1 to 4 stars was chosen. */
    void handleClick(int rating);

    /** A rating of 5 stars was chosen. */
    void handleDismiss(int rating);

    /** Asks for the in-app review (action "Show", "Like" or "UnLike"; channel e.g. "Review:5"). */
    void requestInAppReview(String action, String channel);
}
