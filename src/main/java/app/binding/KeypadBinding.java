/*
 * Binds the remote keypad screen, whose root is a NestedScrollView. It holds a set of
 * RoundKeyViews for direction, OK, back, home and volume keys, plus a MenuView, a ProgressBar, and
 * a touch pad in a wrapper with an overlay view. All references are final and stored as given.
 * Callers attach key handling and touch input through these fields, since the binding adds none
 * itself.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import remote.control.tv.universal.forall.roku.widget.MenuView;
import remote.control.tv.universal.forall.roku.widget.RoundKeyView;
import remote.control.tv.universal.forall.roku.widget.TouchPadView;

public final class KeypadBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Each key field is a distinct RoundKeyView argument, so top, bottom, left and right keys are
   * separate views even though they share a type.
   */
  @NonNull
  public final RoundKeyView keyTop;

  @NonNull
  public final RoundKeyView keyBottom;

  @NonNull
  public final MenuView menuView;

  @NonNull
  public final RoundKeyView keyLeft;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RoundKeyView keyRight;

  @NonNull
  public final RoundKeyView keyOk;

  @NonNull
  public final RoundKeyView keyBack;

  @NonNull
  public final RoundKeyView keyHome;

  @NonNull
  public final RoundKeyView keyVolume;

  /**
   * The wrapper, touch pad and overlay are separate fields, letting callers show, hide or layer
   * them independently.
   */
  @NonNull
  public final ConstraintLayout touchWrapper;

  @NonNull
  public final TouchPadView touchPad;

  @NonNull
  public final View touchPadOverlay;

  /**
   * Stores fourteen of the fifteen arguments; the Space argument is accepted but not assigned to
   * any field, and the order of the RoundKeyView parameters must match their names because the
   * types give no protection.
   */
  public KeypadBinding(@NonNull NestedScrollView rootView, @NonNull RoundKeyView keyTop,
      @NonNull RoundKeyView keyBottom, @NonNull MenuView menuView, @NonNull RoundKeyView keyLeft,
      @NonNull ProgressBar progressBar, @NonNull RoundKeyView keyRight, @NonNull RoundKeyView keyOk,
      @NonNull RoundKeyView keyBack, @NonNull RoundKeyView keyHome, @NonNull RoundKeyView keyVolume,
      @NonNull Space space, @NonNull ConstraintLayout touchWrapper, @NonNull TouchPadView touchPad,
      @NonNull View touchPadOverlay) {
    this.rootView = rootView;
    this.keyTop = keyTop;
    this.keyBottom = keyBottom;
    this.menuView = menuView;
    this.keyLeft = keyLeft;
    this.progressBar = progressBar;
    this.keyRight = keyRight;
    this.keyOk = keyOk;
    this.keyBack = keyBack;
    this.keyHome = keyHome;
    this.keyVolume = keyVolume;
    this.touchWrapper = touchWrapper;
    this.touchPad = touchPad;
    this.touchPadOverlay = touchPadOverlay;
  }

  /**
   * Returns the NestedScrollView, so the whole keypad scrolls as one root.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
