/*
 * Holds the views of the premium page's review style, with one nested SettingsBinding for an
 * included part. The constructor stores references only, and getRoot returns the RelativeLayout
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

/** The review style of the premium page (include_pay_review in activity_play). */
public final class ReviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /** The root under the name the premium page uses. */
  @NonNull
  public final RelativeLayout rootLayout;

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
  public final SettingsBinding settingsBinding;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Views arrive already looked up. None may be null, and all should come from one inflated
   * layout.
   */
  public ReviewBinding(@NonNull RelativeLayout rootView, @NonNull View dotCenter,
      @NonNull View dotLeft, @NonNull View dotLeft1, @NonNull View dotRight,
      @NonNull View dotRight1, @NonNull SettingsBinding settingsBinding,
      @NonNull AppCompatImageView bgImage, @NonNull ImageView closeImage,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    // rootLayout is the very same object as rootView, so a change made through one name shows in
    // the other.
    this.rootLayout = rootView;
    this.dotCenter = dotCenter;
    this.dotLeft = dotLeft;
    this.dotLeft1 = dotLeft1;
    this.dotRight = dotRight;
    this.dotRight1 = dotRight1;
    this.settingsBinding = settingsBinding;
    this.bgImage = bgImage;
    this.closeImage = closeImage;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout, so callers need no cast.
    return rootView;
  }
}
