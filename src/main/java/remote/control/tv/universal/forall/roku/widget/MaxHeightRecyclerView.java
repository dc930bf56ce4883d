/*
 * A RecyclerView that grows with its content up to a height cap taken from its layout attribute.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import remote.control.tv.universal.forall.roku.R;

public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension also returns the negative constants for match_parent and
        // wrap_content; those, and the default 0, leave the cap off.
        maxHeight = array.getLayoutDimension(0, maxHeight);
        array.recycle();
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST lets the content choose its height up to maxHeight, replacing whatever height
        // spec the parent passed.
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
