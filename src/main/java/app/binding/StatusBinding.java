/*
 * Binds a status layout: a ConstraintLayout root, left and right LinearLayouts and five
 * AppCompatTextView labels. The root is exposed twice, as rootView for ViewBinding and as
 * rootLayout. Both fields are set from one argument.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class StatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /** The root under the name the premium page uses. */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelFour;

  @NonNull
  public final AppCompatTextView labelFive;

  /**
   * Stores the arguments unchanged; the five labels share a type, so argument position alone
   * decides which label is which.
   */
  public StatusBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layoutLeft,
      @NonNull LinearLayout layoutRight, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree,
      @NonNull AppCompatTextView labelFour, @NonNull AppCompatTextView labelFive) {
    this.rootView = rootView;
    // rootLayout aliases the root rather than copying it, so rootLayout == rootView holds and
    // changes through either name affect one view.
    this.rootLayout = rootView;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
