/*
 * Hosts an alphabet index bar and a tips label, inflated from view_sidebar_layout and styled from
 * XML attributes. The constructor passes colours and sizes into SideBarSortView and registers
 * itself for that view's index changes. indexChanged stores the selected string and, once a
 * callback is set, moves the bar's highlight to the matching entry of SideBarSortView.letters.
 * selectLetter sends outside selections through the same path.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.feedback.AppUtils;
import app.task.FontLoader;
import strings.StringResolver;

import remote.control.tv.universal.forall.roku.R;

public class SideBarLayout extends RelativeLayout implements SideBarSortView.IndexChangedListener {

    public Context context;
    public View tipsView;
    public ImageView tipsImage;
    public TextView tipsText;
    public RelativeLayout.LayoutParams tipsLayoutParams;
    public String selStr = "";
    public SideBarSortView sortView;
    public SideBarCallback listener;

    public int sortTextColor;
    public int tipsTextColor;
    public int selectedTextColor;
    public float selectedTextSize;
    public float sortTextSize;
    public float tipsTextSize;
    public int selectedBgColor;
    public Drawable tipsBackground;

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,AppUtils.sidebarAttrs);
            // Attributes are read by position within AppUtils.sidebarAttrs, and the tips
            // background is set only when attributes are present.
            sortTextColor = typedArray.getColor(5, Color.parseColor(StringResolver.resolve("","")));
            selectedTextColor = typedArray.getColor(2, Color.parseColor(StringResolver.resolve("","")));
            selectedBgColor = typedArray.getColor(4, Color.parseColor(StringResolver.resolve("","")));
            // The defaults convert dp to whole pixels with rounding; for example, 12 dp at density
            // 3 gives (int)(36.5) = 36.
            selectedTextSize = typedArray.getDimension(3, (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f));
            sortTextSize = typedArray.getDimension(6, (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f));
            tipsTextSize = typedArray.getDimension(9, (int) (45 / context.getResources().getDisplayMetrics().scaledDensity + 0.5f));
            tipsTextColor = typedArray.getColor(8, Color.parseColor(StringResolver.resolve("","")));
            tipsBackground = context.getResources().getDrawable(R.drawable.ic_bg_letter);
            typedArray.recycle();
        }

        // With a null root the inflated view comes back detached, and it is added as a child at
        // the end of the constructor.
        tipsView = LayoutInflater.from(this.context).inflate(R.layout.view_sidebar_layout, null,true);
        tipsText = tipsView.findViewById(R.id.tvTips);
        tipsText.setTypeface(FontLoader.getFont(R.font.montserrat_semibold, context));
        tipsImage = tipsView.findViewById(R.id.imgTips);
        tipsLayoutParams = (RelativeLayout.LayoutParams)tipsText.getLayoutParams();

        sortView = tipsView.findViewById(R.id.sortView);
        sortView.setIndexChangedListener(this);
        sortView.setTextColor(sortTextColor);
        sortView.setTextSize(sortTextSize);
        sortView.setTextColorChoose(selectedTextColor);
        sortView.setTextSizeChoose(selectedTextSize);
        sortView.setTopBottomPadding(this.context.getResources().getDimensionPixelOffset(R.dimen.dp_2));
        sortView.setBgColorChoose(selectedBgColor);
        sortView.invalidate();

        tipsText.setTextColor(tipsTextColor);
        // The size, held in pixels, is converted back to sp and rounded; for example, 90 px at
        // scaled density 3 gives 30.
        tipsText.setTextSize((int) (tipsTextSize / context.getResources().getDisplayMetrics().scaledDensity + 0.5f));
        tipsText.setBackground(tipsBackground);
        addView(tipsView);
    }

    @Override
    public final void indexChanged(String s) {
        // The string is stored even without a callback, so getScrollText returns it either way.
        selStr = s;
        if (listener != null) {
            for (int i = 0; i < SideBarSortView.letters.length; i++) {
                boolean matches = SideBarSortView.letters[i].equals(s.toUpperCase());
                // This test doesn't depend on i. When s equals that string and starts with a
                // non-letter, every index matches in turn, and the loop leaves the last one
                // selected.
                if (!matches && s.equals(StringResolver.resolve("", ""))) {
                    // an entry whose first character is not a letter also selects this index
                    char first = s.toCharArray()[0];
                    matches = !(first >= 'a' && first <= 'z' || first >= 'A' && first <= 'Z');
                }
                // Invalidating only on an actual change avoids redrawing the bar when the same
                // letter arrives again.
                if (matches && sortView.selectedIndex != i) {
                    sortView.selectedIndex = i;
                    sortView.invalidate();
                }
            }
        }
    }

    /** Marks [s] as the current letter, as when the list scrolls to it. */
    public void selectLetter(String s) {
        if (s != null) {
            indexChanged(s);
        }
    }

    public String getScrollText() {
        return selStr;
    }

    public interface SideBarCallback {

    }

    /**
     * Setting a callback is what turns on highlighting in indexChanged.
     */
    public void setSideBarLayout(SideBarCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void requestLayout() {
        super.requestLayout();
        // sortView is null until the constructor has inflated it, so layout requests made before
        // that skip it.
        if (sortView != null) sortView.requestLayout();
    }
}
