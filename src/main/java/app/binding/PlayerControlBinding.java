/*
 * Holds the views of a media control screen under a ConstraintLayout root. These include five
 * AppCompatImageView buttons, four RoundCastKeyView keys, an AppCompatSeekBar inside a progress
 * ConstraintLayout field, five text views, several plain images, a RelativeLayout bar and a
 * RoundRectLayout. The class keeps references only: nothing here sets listeners, progress or text.
 * The constructor takes twenty-four views in field order, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import remote.control.tv.universal.forall.roku.widget.RoundCastKeyView;
import remote.control.tv.universal.forall.roku.widget.RoundRectLayout;

public final class PlayerControlBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView backImage;

  @NonNull public final ImageView coverImage;

  @NonNull public final LinearLayout controlsLayout;

  @NonNull public final ImageView thumbnail;

  /**
   * castKeyOne to castKeyFour are numbered by constructor order. They are interleaved with other
   * arguments rather than grouped, so a caller must follow the exact sequence to keep each key on
   * the intended field.
   */
  @NonNull public final RoundCastKeyView castKeyOne;

  @NonNull public final TextView titleText;

  @NonNull public final RoundCastKeyView castKeyTwo;

  @NonNull public final AppCompatImageView playImage;

  @NonNull public final AppCompatImageView nextImage;

  @NonNull public final AppCompatImageView prevImage;

  @NonNull public final RoundCastKeyView castKeyThree;

  @NonNull public final TextView timeText;

  @NonNull public final AppCompatImageView muteImage;

  @NonNull public final RelativeLayout bottomBar;

  @NonNull public final ConstraintLayout progressLayout;

  /**
   * Its range and position are set through the standard SeekBar methods such as setMax and
   * setProgress, called by whoever owns this holder.
   */
  @NonNull public final AppCompatSeekBar seekBar;

  @NonNull public final RoundCastKeyView castKeyFour;

  @NonNull public final TextView durationText;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView infoText;

  @NonNull public final RoundRectLayout roundLayout;

  @NonNull public final ImageView posterImage;

  @NonNull public final ImageView backgroundImage;

  /**
   * Fields are filled by position. Same-typed runs make mistakes silent: the five TextViews, the
   * four plain ImageViews and the five AppCompatImageViews can each be swapped among themselves
   * without a compile error. A swap would, for example, show the duration in the time slot or wire
   * play to the next-track image.
   */
  public PlayerControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImage, @NonNull ImageView coverImage,
      @NonNull LinearLayout controlsLayout, @NonNull ImageView thumbnail,
      @NonNull RoundCastKeyView castKeyOne, @NonNull TextView titleText,
      @NonNull RoundCastKeyView castKeyTwo, @NonNull AppCompatImageView playImage,
      @NonNull AppCompatImageView nextImage, @NonNull AppCompatImageView prevImage,
      @NonNull RoundCastKeyView castKeyThree, @NonNull TextView timeText,
      @NonNull AppCompatImageView muteImage, @NonNull RelativeLayout bottomBar,
      @NonNull ConstraintLayout progressLayout, @NonNull AppCompatSeekBar seekBar,
      @NonNull RoundCastKeyView castKeyFour, @NonNull TextView durationText,
      @NonNull TextView subtitleText, @NonNull TextView infoText,
      @NonNull RoundRectLayout roundLayout, @NonNull ImageView posterImage,
      @NonNull ImageView backgroundImage) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.coverImage = coverImage;
    this.controlsLayout = controlsLayout;
    this.thumbnail = thumbnail;
    this.castKeyOne = castKeyOne;
    this.titleText = titleText;
    this.castKeyTwo = castKeyTwo;
    this.playImage = playImage;
    this.nextImage = nextImage;
    this.prevImage = prevImage;
    this.castKeyThree = castKeyThree;
    this.timeText = timeText;
    this.muteImage = muteImage;
    this.bottomBar = bottomBar;
    this.progressLayout = progressLayout;
    this.seekBar = seekBar;
    this.castKeyFour = castKeyFour;
    this.durationText = durationText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.roundLayout = roundLayout;
    this.posterImage = posterImage;
    this.backgroundImage = backgroundImage;
  }

  /**
   * Returns the root ConstraintLayout exactly as passed to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
