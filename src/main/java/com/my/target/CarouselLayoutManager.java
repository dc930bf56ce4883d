/*
 * Horizontal carousel layout manager. S sizes each child so the visible width holds a whole number
 * of items plus half of one, and adds half the spacing as side margins. It reuses the computed
 * item size until o or p changes. When layout completes, it notifies the attached listener, whose
 * kind picks the target.
 */
package com.my.target;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends LinearLayoutManager {
    public int lastHeight;
    public int itemHeight;
    public int itemWidth;
    public final int padding;
    public int lastWidth;
    public int spacing;
    public CarouselListener listener;

    public CarouselLayoutManager(Context context) {
        super(0);
        // 4 dp converted to pixels (unit 1 is COMPLEX_UNIT_DIP); this is taken off the top and
        // bottom of each child's height.
        padding = (int) TypedValue.applyDimension(1, 4, context.getResources().getDisplayMetrics());
    }

    @Override
    public final void S(View view) {
        int i = o;
        int i2 = p;
        // Recomputes only when o or p differs from the cached values or no positive item size is
        // cached yet.
        if (i2 != lastHeight || i != lastWidth || itemWidth <= 0 || itemHeight <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(i, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(p, Integer.MIN_VALUE));
            // Example: o = 1000 and a natural child width of 300 give 3.33, floor 3, so itemWidth
            // = 1000 / 3.5 = 285. A child as wide as o or wider gives 1000 / 1.5 = 666.
            float width = (float) o / view.getMeasuredWidth();
            if (width > 1.0f) {
                itemWidth = (int) (i / (Math.floor(width) + 0.5));
            } else {
                itemWidth = (int) (i / 1.5f);
            }
            itemHeight = i2;
            lastWidth = i;
            lastHeight = i2;
        }
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // spacing is in dp and is split between neighbours: spacing 8 gives a 4 dp margin on each
        // inner side.
        if (view != y(0)) {
            layoutParams.leftMargin = core.LayoutUtils.dpToPx(spacing / 2, view.getContext());
        }
        if (view != y(z() - 1)) {
            layoutParams.rightMargin = core.LayoutUtils.dpToPx(spacing / 2, view.getContext());
        }
        // A non-negative itemWidth makes getChildMeasureSpec return an exact width. The height is
        // p less padding on both sides, e.g. p = 300 with 12 px padding gives 276.
        view.measure(RecyclerView.LayoutManager.getChildMeasureSpec(i, m, 0, itemWidth, canScrollHorizontally()),
                RecyclerView.LayoutManager.getChildMeasureSpec(i2, n, padding, i2 - padding * 2, canScrollVertically()));
    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        CarouselListener carouselListener = listener;
        if (carouselListener != null) {
            // The listener's kind selects which target is notified
            Callbacks.LayoutListener layoutListener = (Callbacks.LayoutListener) carouselListener;
            int kind = layoutListener.kind;
            Object target = layoutListener.target;
            // Kind 13 forwards to a CarouselRecyclerView; every other kind is treated as a
            // CarouselState and only sets its flag.
            switch (kind) {
                case 13:
                    ((CarouselRecyclerView) target).onCarouselLayoutCompleted();
                    break;
                default:
                    ((CarouselState) target).layoutCompleted = true;
                    break;
            }
        }
    }

    public interface CarouselListener {
    }
}
