package dev.drojian.rate;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Drives the five stars of the rate dialog: a reveal that lights the stars one after another to
 * invite a rating, stopped once a rating is chosen (setRating).
 */
public class StarRatingController {

    private static final long STEP_MS = 150;

    /** The stars in rating order (StarCheckViewB views). */
    public List<View> stars;

    /** Index of the chosen star (rating - 1); -1 until a rating is chosen. */
    public int currentIndex = -1;

    /** The reveal runs. */
    public boolean revealing;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public StarRatingController(List<View> stars) {
        this.stars = stars;
    }

    /** Stops the reveal and empties every star. */
    public void reset() {
        revealing = false;
        handler.removeCallbacksAndMessages(null);
        if (stars == null) {
            return;
        }
        for (View v : stars) {
            if (v instanceof StarCheckViewB) {
                ((StarCheckViewB) v).setCheck(false);
            }
        }
    }

    /**
     * Lights the stars from index from to index to, one after another; when clear is true, they
     * are emptied again afterwards. Stops as soon as a rating is chosen.
     */
    public void reveal(int from, int to, final boolean clear) {
        if (stars == null || from > to) {
            return;
        }
        revealing = true;
        for (int i = from; i <= to; i++) {
            final int index = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!revealing || currentIndex >= 0 || index >= stars.size()) {
                        return;
                    }
                    View v = stars.get(index);
                    if (v instanceof StarCheckViewB) {
                        ((StarCheckViewB) v).animateCheck();
                        ((StarCheckViewB) v).setCheck(true);
                    }
                }
            }, (i - from) * STEP_MS);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!revealing || currentIndex >= 0) {
                    return;
                }
                if (clear) {
                    reset();
                }
                revealing = false;
            }
        }, (to - from + 2) * STEP_MS);
    }

    /** A rating was chosen: index is the rating minus one. Ends any reveal. */
    public void setRating(int index) {
        currentIndex = index;
        revealing = false;
        handler.removeCallbacksAndMessages(null);
    }
}
