/*
 * Holds the premium page's views, including two nested bindings (reviewBinding and statusBinding),
 * so one object reaches both the page and its included parts. The constructor only stores what it
 * receives; no lookup happens here.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

/** The premium page (PayActivity, layout activity_play): the default style and the review style. */
public final class PayBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View dotCenter;

  @NonNull
  public final View dotLeft;

  @NonNull
  public final View dotLeft1;

  @NonNull
  public final View dotRight;

  @NonNull
  public final View dotRight1;

  @NonNull
  public final ReviewBinding reviewBinding;

  @NonNull
  public final StatusBinding statusBinding;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Every argument must already be resolved from the same inflated page. The nested bindings are
   * stored as given, not rebuilt.
   */
  public PayBinding(@NonNull RelativeLayout rootView, @NonNull View dotCenter,
      @NonNull View dotLeft, @NonNull View dotLeft1, @NonNull View dotRight,
      @NonNull View dotRight1, @NonNull ReviewBinding reviewBinding,
      @NonNull StatusBinding statusBinding, @NonNull AppCompatImageView bgImage,
      @NonNull ImageView closeImage, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.dotCenter = dotCenter;
    this.dotLeft = dotLeft;
    this.dotLeft1 = dotLeft1;
    this.dotRight = dotRight;
    this.dotRight1 = dotRight1;
    this.reviewBinding = reviewBinding;
    this.statusBinding = statusBinding;
    this.bgImage = bgImage;
    this.closeImage = closeImage;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout type rather than View, so callers get the concrete root without
    // casting.
    return rootView;
  }
}
