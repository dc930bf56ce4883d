/*
 * Holds a header strip: a ConstraintLayout root with two icons and four AppCompatTextView texts.
 * DetailBinding keeps one of these as its topPanel, so the same references are reached from there.
 * Nothing here sets text or images.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TopBannerBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView leftIcon;

  @NonNull public final ImageView rightIcon;

  @NonNull public final AppCompatTextView titleText;

  @NonNull public final AppCompatTextView subtitleText;

  @NonNull public final AppCompatTextView statusText;

  @NonNull public final AppCompatTextView actionText;

  /**
   * The four text arguments are stored as title, subtitle, status and action, in that order. Since
   * all four share one type, only the call site's order decides which view each field names; the
   * same holds for leftIcon and rightIcon.
   */
  public TopBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView actionText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
