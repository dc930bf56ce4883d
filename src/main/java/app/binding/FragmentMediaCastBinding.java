/*
 * Groups seventeen final view references of the cast player layout, each set once from the
 * matching constructor argument. The root is a RelativeLayout; inside are a cover ImageView,
 * title, position and duration TextViews, a SeekBar, the transport and volume ImageViews, a
 * RoundRectLayout, a plain divider View and three RoundCastKeyView keys. The class runs no logic:
 * the fragment fills these views and handles their events itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import remote.control.tv.universal.forall.roku.widget.RoundCastKeyView;
import remote.control.tv.universal.forall.roku.widget.RoundRectLayout;

/** Binding of layout/fragment_media_cast (MediaCastFragment: the player controls of cast audio and video). */
public final class FragmentMediaCastBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  @NonNull public final ImageView coverImage;

  @NonNull public final TextView titleText;

  /**
   * A SeekBar's progress runs from 0 to its max, 100 unless set, so whoever maps playback time
   * onto it chooses that scale.
   */
  @NonNull public final SeekBar seekBar;

  @NonNull public final TextView positionText;

  @NonNull public final TextView durationText;

  /**
   * Rewind, play, forward and next are all ImageViews, so only the field name marks each control.
   */
  @NonNull public final ImageView rewindImage;

  @NonNull public final ImageView playImage;

  @NonNull public final ImageView forwardImage;

  @NonNull public final ImageView nextImage;

  @NonNull public final RoundRectLayout roundLayout;

  @NonNull public final ImageView volumeDownImage;

  @NonNull public final ImageView volumeUpImage;

  /**
   * A plain View, so only base View methods apply without a cast.
   */
  @NonNull public final View widthLine;

  /**
   * The three keys share the app's RoundCastKeyView type, told apart only by field name.
   */
  @NonNull public final RoundCastKeyView muteKey;

  @NonNull public final RoundCastKeyView queueKey;

  @NonNull public final RoundCastKeyView formatKey;

  /**
   * Each argument goes to the field of the same name in declaration order; equally typed
   * neighbours can be swapped without a compile error.
   */
  public FragmentMediaCastBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coverImage,
      @NonNull TextView titleText, @NonNull SeekBar seekBar, @NonNull TextView positionText,
      @NonNull TextView durationText, @NonNull ImageView rewindImage, @NonNull ImageView playImage,
      @NonNull ImageView forwardImage, @NonNull ImageView nextImage,
      @NonNull RoundRectLayout roundLayout, @NonNull ImageView volumeDownImage,
      @NonNull ImageView volumeUpImage, @NonNull View widthLine, @NonNull RoundCastKeyView muteKey,
      @NonNull RoundCastKeyView queueKey, @NonNull RoundCastKeyView formatKey) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.seekBar = seekBar;
    this.positionText = positionText;
    this.durationText = durationText;
    this.rewindImage = rewindImage;
    this.playImage = playImage;
    this.forwardImage = forwardImage;
    this.nextImage = nextImage;
    this.roundLayout = roundLayout;
    this.volumeDownImage = volumeDownImage;
    this.volumeUpImage = volumeUpImage;
    this.widthLine = widthLine;
    this.muteKey = muteKey;
    this.queueKey = queueKey;
    this.formatKey = formatKey;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The top RelativeLayout, returned as the root for ViewBinding callers.
    return rootView;
  }
}
