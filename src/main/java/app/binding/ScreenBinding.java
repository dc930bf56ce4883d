/*
 * Holds the screen-mirror page's views and exposes some of them under a second set of names. The
 * constructor takes eleven views and fills five alias fields from them, so an alias and its
 * original always point at the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** The screen-mirror page (MirrorFragment, layout fragment_mirror). */
public final class ScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView adLoadingHightlightImg;

  @NonNull
  public final ConstraintLayout adLoadingLl;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView feedback;

  @NonNull
  public final LinearLayout llBigAd;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTips3;

  /** The names other callers use: the sliding highlight, and the ad's loading panel and container. */
  @NonNull
  public final View slidingView;

  @NonNull
  public final ConstraintLayout primaryPanel;

  @NonNull
  public final LinearLayout secondaryPanel;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final ConstraintLayout adPlaceholder;

  public ScreenBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView adLoadingHightlightImg, @NonNull ConstraintLayout adLoadingLl,
      @NonNull ImageView back, @NonNull ImageView feedback, @NonNull LinearLayout llBigAd,
      @NonNull LinearLayout llStart, @NonNull View mask, @NonNull TextView tvTips1,
      @NonNull TextView tvTips2, @NonNull TextView tvTips3) {
    this.rootView = rootView;
    this.adLoadingHightlightImg = adLoadingHightlightImg;
    this.adLoadingLl = adLoadingLl;
    this.back = back;
    this.feedback = feedback;
    this.llBigAd = llBigAd;
    this.llStart = llStart;
    this.mask = mask;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
    // The aliases are set after the originals. slidingView is the highlight image, primaryPanel
    // and adPlaceholder are both adLoadingLl, and secondaryPanel and adContainer are both llBigAd.
    this.slidingView = adLoadingHightlightImg;
    this.primaryPanel = adLoadingLl;
    this.secondaryPanel = llBigAd;
    // Two aliases share one view here, so hiding adContainer also hides secondaryPanel.
    this.adContainer = llBigAd;
    this.adPlaceholder = adLoadingLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type, so callers need no cast.
    return rootView;
  }
}
