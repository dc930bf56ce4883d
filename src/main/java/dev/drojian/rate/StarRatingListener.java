package dev.drojian.rate;

import android.view.View;

import java.util.List;

/** The star controller RateManager hands to the rate dialog. */
public class StarRatingListener extends StarRatingController {

    public StarRatingListener(List<View> stars) {
        super(stars);
    }
}
