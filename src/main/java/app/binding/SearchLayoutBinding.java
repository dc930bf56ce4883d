/*
 * Binds a form screen with a ConstraintLayout root, a back icon, several AppCompatTextViews, an
 * edit field, a NestedScrollView and two image icons. Each child is published under two names: a
 * generic one and one matching the feedback screen's layout ids. Both sets point at the same
 * eleven view objects, so no view exists twice. Anything set through one name is visible through
 * its partner.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

public final class SearchLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The first group of fields holds the constructor arguments directly; the second group further
   * down only aliases them.
   */
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView descriptionText;

  /**
   * The edit field is also reachable as inputReason, so listeners added under either name attach
   * to one view.
   */
  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final ImageView closeIcon;


  // The feedback screen (FBActivity) names the same views after its layout ids.
  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final AppCompatTextView brandEmpty;

  @NonNull
  public final ImageView brandImg;

  @NonNull
  public final AppCompatTextView brandTv;

  @NonNull
  public final AppCompatTextView btOkNoclick;

  @NonNull
  public final AppCompatEditText inputReason;

  @NonNull
  public final NestedScrollView nestview;

  @NonNull
  public final AppCompatTextView problem;

  @NonNull
  public final AppCompatTextView problemEmpty;

  @NonNull
  public final ImageView problemSelect;

  /**
   * Takes twelve arguments; the trailing textView23 is accepted but not assigned to any field.
   */
  public SearchLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backIcon,
      @NonNull AppCompatTextView titleText, @NonNull ImageView clearIcon, @NonNull AppCompatTextView hintText,
      @NonNull AppCompatTextView descriptionText, @NonNull AppCompatEditText inputField,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView footerText,
      @NonNull AppCompatTextView actionText, @NonNull ImageView closeIcon,
      @NonNull AppCompatTextView textView23) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.clearIcon = clearIcon;
    this.hintText = hintText;
    this.descriptionText = descriptionText;
    this.inputField = inputField;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.actionText = actionText;
    this.closeIcon = closeIcon;
    // Pairs follow argument order. For example, backIv is backIcon, btOkNoclick is descriptionText
    // and problemSelect is closeIcon. Reordering parameters would silently move an alias to a
    // different view.
    this.backIv = backIcon;
    this.brandEmpty = titleText;
    this.brandImg = clearIcon;
    this.brandTv = hintText;
    this.btOkNoclick = descriptionText;
    this.inputReason = inputField;
    this.nestview = scrollView;
    this.problem = footerText;
    this.problemEmpty = actionText;
    this.problemSelect = closeIcon;
  }

  /**
   * Returns the ConstraintLayout root, which has no alias field.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
