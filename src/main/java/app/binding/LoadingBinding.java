/*
 * Binds a loading layout with an icon, title, subtitle and status texts, a thumbnail image, a
 * ProgressBar, a divider and a Lottie animation view under a ConstraintLayout root. The binding
 * only holds these references. Starting, stopping or updating the animation and progress is left
 * to the caller.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ImageView thumbIcon;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View divider;

  /**
   * A Lottie animation view held as a plain reference; nothing here loads or plays an animation.
   */
  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Stores nine of the ten arguments; the textView17 argument is accepted but not assigned to any
   * field.
   */
  public LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull ImageView thumbIcon, @NonNull AppCompatTextView statusText,
      @NonNull ProgressBar progressBar, @NonNull View divider, @NonNull AppCompatTextView textView17,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.thumbIcon = thumbIcon;
    this.statusText = statusText;
    this.progressBar = progressBar;
    this.divider = divider;
    this.animationView = animationView;
  }

  /**
   * Returns the ConstraintLayout received as the first argument.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
