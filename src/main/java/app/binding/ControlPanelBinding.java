/*
 * Groups the views of a control panel layout, among them a RoundKeyView and a nested
 * TestLayoutBinding, into final fields of one ViewBinding. The nested binding's views are reached
 * through innerBinding rather than through fields of this class. The constructor only stores
 * references, and getRoot returns the ConstraintLayout root so the panel can be attached or set as
 * content.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.TestLayoutBinding;
import remote.control.tv.universal.forall.roku.widget.RoundKeyView;

public final class ControlPanelBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerFive;

  @NonNull
  public final RoundKeyView keyOk;

  /**
   * Kept as a whole binding object; this class stores it without touching any of its views.
   */
  @NonNull
  public final TestLayoutBinding innerBinding;

  public ControlPanelBinding(@NonNull ConstraintLayout rootView, @NonNull View topDivider,
      @NonNull FrameLayout frameContainer, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull View middleDivider, @NonNull ImageView imageThree,
      @NonNull AppCompatTextView titleText, @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull View dividerThree, @NonNull View dividerFour,
      @NonNull AppCompatTextView networkText, @NonNull View dividerFive,
      @NonNull RoundKeyView keyOk, @NonNull TestLayoutBinding innerBinding) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.frameContainer = frameContainer;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.middleDivider = middleDivider;
    this.imageThree = imageThree;
    this.titleText = titleText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
    this.keyOk = keyOk;
    this.innerBinding = innerBinding;
  }

  /**
   * Hands back the ConstraintLayout root for the ViewBinding contract.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
