/*
 * Holds a header section made of a LinearLayout root, an inner LinearLayout, a FrameLayout, a
 * divider view and three CenterTextView texts. The views arrive fully built from the caller. This
 * class only keeps them in final fields and returns the root from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import remote.control.tv.universal.forall.roku.widget.CenterTextView;

public final class ListHeaderBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final LinearLayout contentLayout;

  @NonNull public final CenterTextView centerTextTop;

  @NonNull public final FrameLayout frame;

  @NonNull public final View divider;

  @NonNull public final CenterTextView centerTextLeft;

  @NonNull public final CenterTextView centerTextRight;

  /**
   * The three CenterTextView arguments are stored as top, then left, then right. A caller must
   * pass them in that order for the fields to match the views on screen, because the shared type
   * lets any order compile.
   */
  public ListHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull CenterTextView centerTextTop, @NonNull FrameLayout frame, @NonNull View divider,
      @NonNull CenterTextView centerTextLeft, @NonNull CenterTextView centerTextRight) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.centerTextTop = centerTextTop;
    this.frame = frame;
    this.divider = divider;
    this.centerTextLeft = centerTextLeft;
    this.centerTextRight = centerTextRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
