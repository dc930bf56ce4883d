/*
 * A TextView that draws its text and one compound drawable as a centered block instead of pinned
 * to the view's edges. On every draw it measures the block, pushes it away from the top-left
 * corner with padding, then shifts the canvas back by half that padding, so the block ends up
 * centered in both directions.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.activity.AppHelpers;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CenterTextView extends AppCompatTextView {
    public CenterTextView(@NonNull Context context, @Nullable AttributeSet set) {
        super(context, set);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // 要想居中显示，必须给内部的drawable留出占位
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // getCompoundDrawables returns left, top, right, bottom, so index 1 is top and 3 is
            // bottom; the top drawable wins when both are set.
            Drawable tplDrawable = drawables[1];
            Drawable tprDrawable = drawables[3];
            Drawable tdrawable = tplDrawable != null ? tplDrawable : tprDrawable;
            Drawable hldDrawable = drawables[0];
            Drawable hldDrawable1 = drawables[2];
            Drawable hDrawable = hldDrawable != null ? hldDrawable : hldDrawable1;
            Paint paint = getPaint();
            float textHeight = paint.getTextSize();
            int drawPadding = getCompoundDrawablePadding();
            float top = 0;
            float left = 0;
            int bottomPadding = 0;
            int leftPadding = 0;
            if (tdrawable != null) {
                float tdrawableHeight = tdrawable.getIntrinsicHeight();
                // The block height is text size plus drawable height plus drawable padding plus
                // 2dp. Example: view 100px tall, block 60px: the top padding of 100-60=40 starts
                // the block at y=40, and the translate of (60-100)/2=-20 moves it to y=20, leaving
                // 20px above and 20px below.
                float bodyHeight = textHeight + tdrawableHeight + drawPadding +
                        AppHelpers.dpToPx(getContext(), 2.0f);
                bottomPadding = (int) (getHeight() - bodyHeight);
                top = (bodyHeight - getHeight()) / 2.0f;
            }
            if (hDrawable != null) {
                float textWidth = paint.measureText(getText().toString());
                // Horizontal centering repeats the vertical calculation, using the measured width
                // of the current text and the drawable's intrinsic width, with the same 2dp
                // allowance.
                hDrawable.setBounds(0, 0, hDrawable.getIntrinsicWidth(), hDrawable.getIntrinsicHeight());
                float hDrawableWidth = hDrawable.getIntrinsicWidth();
                float bodyWidth = textWidth + hDrawableWidth + drawPadding +
                        AppHelpers.dpToPx(getContext(), 2.0f);
                leftPadding = (int) (getWidth() - bodyWidth);
                left = (bodyWidth - getWidth()) / 2.0f;
            }
            // setPadding takes left, top, right, bottom, so the value named bottomPadding becomes
            // the top padding; right and bottom padding are set to zero on every draw, replacing
            // any padding from XML.
            setPadding(leftPadding, bottomPadding, 0, 0);
            canvas.translate(left, top);
            // The draw filter adds anti-aliasing and bitmap filtering to everything the superclass
            // draws after this point.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint
                    .FILTER_BITMAP_FLAG));
        }
        // The superclass draws text and drawables only after the translate, so they land in the
        // shifted, centered position.
        super.onDraw(canvas);
    }
}
