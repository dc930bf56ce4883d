/*
 * Holds the Settings tab's views for callers to wire up: row containers, text views for
 * descriptions, the title, privacy and version, and plain View fields. The constructor only stores
 * the sixteen references it is given, and getRoot returns the outer ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The Settings tab (fragment_setting): premium, share, feedback, language, privacy, rate, FAQ rows. */
public final class SettingBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout faqLayout;

  @NonNull public final ConstraintLayout feedbackLayout;

  @NonNull public final AppCompatTextView languageDes;

  @NonNull public final ConstraintLayout languageLayout;

  @NonNull public final AppCompatTextView privacy;

  @NonNull public final ConstraintLayout rateLayout;

  @NonNull public final AppCompatTextView shareDes;

  @NonNull public final ConstraintLayout shareLayout;

  /**
   * space8, space9, spaceFaq and spaceFaq1 are typed only as View, so code using them can rely
   * only on View methods such as setVisibility.
   */
  @NonNull public final View space8;

  @NonNull public final View space9;

  @NonNull public final View spaceFaq;

  @NonNull public final View spaceFaq1;

  @NonNull public final AppCompatTextView titleTv;

  @NonNull public final ConstraintLayout unlockPremium;

  @NonNull public final AppCompatTextView versionCode;

  /**
   * The argument order matches the field order. Since many arguments share a type, swapping two
   * ConstraintLayouts or two text views still compiles but binds the wrong row.
   */
  public SettingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout faqLayout,
      @NonNull ConstraintLayout feedbackLayout, @NonNull AppCompatTextView languageDes,
      @NonNull ConstraintLayout languageLayout, @NonNull AppCompatTextView privacy,
      @NonNull ConstraintLayout rateLayout, @NonNull AppCompatTextView shareDes,
      @NonNull ConstraintLayout shareLayout, @NonNull View space8, @NonNull View space9,
      @NonNull View spaceFaq, @NonNull View spaceFaq1, @NonNull AppCompatTextView titleTv,
      @NonNull ConstraintLayout unlockPremium, @NonNull AppCompatTextView versionCode) {
    this.rootView = rootView;
    this.faqLayout = faqLayout;
    this.feedbackLayout = feedbackLayout;
    this.languageDes = languageDes;
    this.languageLayout = languageLayout;
    this.privacy = privacy;
    this.rateLayout = rateLayout;
    this.shareDes = shareDes;
    this.shareLayout = shareLayout;
    this.space8 = space8;
    this.space9 = space9;
    this.spaceFaq = spaceFaq;
    this.spaceFaq1 = spaceFaq1;
    this.titleTv = titleTv;
    this.unlockPremium = unlockPremium;
    this.versionCode = versionCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returned as View, so callers that want the ConstraintLayout use the rootView field.
    return rootView;
  }
}
