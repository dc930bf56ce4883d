/*
 * Collects the views of a dialog layout built around a LottieAnimationView, two RoundKeyView
 * buttons and several text labels grouped into panels, with a ConstraintLayout root. As a
 * ViewBinding it only stores references: the constructor fills each final field, and getRoot
 * returns the root for use as the dialog's content.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import remote.control.tv.universal.forall.roku.widget.RoundKeyView;

public final class LottieDialogBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * positiveKey and negativeKey are distinct RoundKeyView objects, and the binding attaches no
   * click handling to either.
   */
  @NonNull
  public final RoundKeyView positiveKey;

  @NonNull
  public final RoundKeyView negativeKey;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * Stored without starting playback; any animation source and play call come from the code using
   * the binding.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final ConstraintLayout leftPanel;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final ConstraintLayout rightPanel;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final ConstraintLayout footerPanel;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Fourteen parameters map one to one onto fourteen fields, in the same order as the fields are
   * declared.
   */
  public LottieDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull RoundKeyView positiveKey,
      @NonNull RoundKeyView negativeKey, @NonNull AppCompatTextView messageText,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout buttonRow,
      @NonNull ConstraintLayout leftPanel, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull ConstraintLayout rightPanel,
      @NonNull AppCompatTextView labelThree, @NonNull ConstraintLayout footerPanel,
      @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.positiveKey = positiveKey;
    this.negativeKey = negativeKey;
    this.messageText = messageText;
    this.animationView = animationView;
    this.buttonRow = buttonRow;
    this.leftPanel = leftPanel;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.rightPanel = rightPanel;
    this.labelThree = labelThree;
    this.footerPanel = footerPanel;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
