/*
 * Keeps the privacy screen's back icon and its two row layouts, one for GDPR ads and one for the
 * policy, as final fields set once by the constructor; getRoot returns the ConstraintLayout passed
 * first.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llGdprAds;

  @NonNull
  public final LinearLayout llPolicy;

  /**
   * Stores the arguments unchecked; the caller must already have found each view.
   */
  public ActivityPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llGdprAds, @NonNull LinearLayout llPolicy) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llGdprAds = llGdprAds;
    this.llPolicy = llPolicy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
