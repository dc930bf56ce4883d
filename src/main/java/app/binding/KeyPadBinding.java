/*
 * Gathers the views of a key pad layout, among them three RoundKeyView keys, into final fields of
 * one ViewBinding. The constructor only copies references in; nothing here sets listeners or text,
 * which is left to users of the fields. getRoot returns the ConstraintLayout to attach.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.tv.universal.forall.roku.widget.RoundKeyView;

public final class KeyPadBinding implements androidx.viewbinding.ViewBinding {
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

  /**
   * keyOne to keyThree are separate RoundKeyView instances, so each needs its own handler if it
   * should react to taps.
   */
  @NonNull
  public final RoundKeyView keyOne;

  @NonNull
  public final RoundKeyView keyTwo;

  @NonNull
  public final RoundKeyView keyThree;

  /**
   * Each final field is set once from the argument of the same name.
   */
  public KeyPadBinding(@NonNull ConstraintLayout rootView, @NonNull View topDivider,
      @NonNull FrameLayout frameContainer, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull View middleDivider, @NonNull ImageView imageThree,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView networkText,
      @NonNull RoundKeyView keyOne, @NonNull RoundKeyView keyTwo, @NonNull RoundKeyView keyThree) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.frameContainer = frameContainer;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.middleDivider = middleDivider;
    this.imageThree = imageThree;
    this.titleText = titleText;
    this.keyOne = keyOne;
    this.keyTwo = keyTwo;
    this.keyThree = keyThree;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
