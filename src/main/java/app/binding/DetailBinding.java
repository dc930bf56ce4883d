/*
 * Holds the views of a detail section together with two nested holders: a WifiLoadingBinding,
 * whose fields cover a loading animation, an error image and two texts, and a TopBannerBinding for
 * a header strip. Callers reach nested views through those holders, for example
 * wifiPanel.loadingTx, because this class copies none of their fields. Everything is set once in
 * the constructor, and getRoot returns the ConstraintLayout root unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import remote.control.tv.universal.forall.roku.widget.MarqueeTextView;

public final class DetailBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView imageView;

  @NonNull public final LinearLayout linearLayout;

  /**
   * The nested holder is stored whole. Its own getRoot returns its own ConstraintLayout, which is
   * a different view from this section's rootView.
   */
  @NonNull public final WifiLoadingBinding wifiPanel;

  @NonNull public final FrameLayout frameLayout;

  @NonNull public final AppCompatTextView textView;

  @NonNull public final ConstraintLayout innerLayout;

  @NonNull public final TopBannerBinding topPanel;

  @NonNull public final MarqueeTextView marqueeText;

  /**
   * Arguments map to fields by position. The root and innerLayout are both ConstraintLayouts, and
   * several text arguments are AppCompatTextViews, so a misordered call compiles and silently
   * swaps which view each field names.
   */
  public DetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull WifiLoadingBinding wifiPanel,
      @NonNull FrameLayout frameLayout, @NonNull AppCompatTextView textView,
      @NonNull ConstraintLayout innerLayout, @NonNull AppCompatTextView extraText,
      @NonNull TopBannerBinding topPanel, @NonNull MarqueeTextView marqueeText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.wifiPanel = wifiPanel;
    this.frameLayout = frameLayout;
    this.textView = textView;
    this.innerLayout = innerLayout;
    this.topPanel = topPanel;
    this.marqueeText = marqueeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
