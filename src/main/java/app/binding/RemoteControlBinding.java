/*
 * Holds the views of a TV remote control layout under a LinearLayout root: power, mute, volume,
 * channel, menu, input, source and playback controls as RoundRectLayout, digit and back keys as
 * RoundKeyView, plus a MenuView, a TouchPadView and two ChannelView instances. The constructor
 * only stores references, so wiring each control to a command happens in the code that holds the
 * binding. getRoot returns the LinearLayout for setting as the screen's content.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.tv.universal.forall.roku.widget.ChannelView;
import remote.control.tv.universal.forall.roku.widget.MenuView;
import remote.control.tv.universal.forall.roku.widget.RoundKeyView;
import remote.control.tv.universal.forall.roku.widget.RoundRectLayout;
import remote.control.tv.universal.forall.roku.widget.TouchPadView;

public final class RemoteControlBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * channelView and secondaryChannelView are two separate ChannelView fields; updating one does
   * not touch the other.
   */
  @NonNull
  public final ChannelView channelView;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ImageView powerIcon;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final ImageView volumeIcon;

  /**
   * These controls are typed RoundRectLayout rather than android.widget.Button, so only View
   * methods and the widget's own methods are available on them.
   */
  @NonNull
  public final RoundRectLayout buttonPower;

  @NonNull
  public final RoundRectLayout buttonMute;

  @NonNull
  public final RoundRectLayout buttonVolumeUp;

  @NonNull
  public final RoundRectLayout buttonVolumeDown;

  @NonNull
  public final RoundRectLayout buttonChannelUp;

  @NonNull
  public final RoundRectLayout buttonChannelDown;

  /**
   * keyBack shares the RoundKeyView type with the digit keys, while the other controls use
   * RoundRectLayout.
   */
  @NonNull
  public final RoundKeyView keyBack;

  @NonNull
  public final RoundRectLayout buttonMenu;

  @NonNull
  public final RoundRectLayout buttonInput;

  @NonNull
  public final RoundRectLayout buttonSource;

  /**
   * In the constructor's parameter list the digit keys are interleaved with rewind, play and stop,
   * so callers must follow that exact order, not numeric order alone.
   */
  @NonNull
  public final RoundKeyView keyNumber1;

  @NonNull
  public final RoundKeyView keyNumber2;

  @NonNull
  public final RoundKeyView keyNumber3;

  @NonNull
  public final RoundRectLayout buttonRewind;

  @NonNull
  public final RoundKeyView keyNumber4;

  @NonNull
  public final RoundRectLayout buttonPlay;

  @NonNull
  public final RoundKeyView keyNumber5;

  @NonNull
  public final RoundKeyView keyNumber6;

  @NonNull
  public final RoundRectLayout buttonStop;

  @NonNull
  public final RoundKeyView keyNumber7;

  @NonNull
  public final RoundKeyView keyNumber8;

  @NonNull
  public final RoundKeyView keyNumber9;

  @NonNull
  public final LinearLayout topRow;

  @NonNull
  public final LinearLayout bottomRow;

  /**
   * menuView and touchPad are custom widgets whose behaviour lives in their own classes; this
   * binding only exposes them.
   */
  @NonNull
  public final MenuView menuView;

  @NonNull
  public final ConstraintLayout footerPanel;

  @NonNull
  public final TouchPadView touchPad;

  @NonNull
  public final ChannelView secondaryChannelView;

  /**
   * Each assignment copies one argument into the final field of the same name. The long parameter
   * list has several runs of same-typed views, so swapping two of them still compiles but binds
   * the wrong view.
   */
  public RemoteControlBinding(@NonNull LinearLayout rootView, @NonNull ChannelView channelView,
      @NonNull ConstraintLayout topPanel, @NonNull ConstraintLayout bottomPanel,
      @NonNull ImageView powerIcon, @NonNull ImageView muteIcon, @NonNull ImageView volumeIcon,
      @NonNull RoundRectLayout buttonPower, @NonNull RoundRectLayout buttonMute,
      @NonNull RoundRectLayout buttonVolumeUp, @NonNull RoundRectLayout buttonVolumeDown,
      @NonNull RoundRectLayout buttonChannelUp, @NonNull RoundRectLayout buttonChannelDown,
      @NonNull RoundKeyView keyBack, @NonNull RoundRectLayout buttonMenu,
      @NonNull RoundRectLayout buttonInput, @NonNull RoundRectLayout buttonSource,
      @NonNull RoundKeyView keyNumber1, @NonNull RoundKeyView keyNumber2,
      @NonNull RoundKeyView keyNumber3, @NonNull RoundRectLayout buttonRewind,
      @NonNull RoundKeyView keyNumber4, @NonNull RoundRectLayout buttonPlay,
      @NonNull RoundKeyView keyNumber5, @NonNull RoundKeyView keyNumber6,
      @NonNull RoundRectLayout buttonStop, @NonNull RoundKeyView keyNumber7,
      @NonNull RoundKeyView keyNumber8, @NonNull RoundKeyView keyNumber9,
      @NonNull LinearLayout topRow, @NonNull LinearLayout bottomRow, @NonNull MenuView menuView,
      @NonNull Space extraSpace, @NonNull ConstraintLayout footerPanel,
      @NonNull TouchPadView touchPad, @NonNull ChannelView secondaryChannelView) {
    this.rootView = rootView;
    this.channelView = channelView;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.powerIcon = powerIcon;
    this.muteIcon = muteIcon;
    this.volumeIcon = volumeIcon;
    this.buttonPower = buttonPower;
    this.buttonMute = buttonMute;
    this.buttonVolumeUp = buttonVolumeUp;
    this.buttonVolumeDown = buttonVolumeDown;
    this.buttonChannelUp = buttonChannelUp;
    this.buttonChannelDown = buttonChannelDown;
    this.keyBack = keyBack;
    this.buttonMenu = buttonMenu;
    this.buttonInput = buttonInput;
    this.buttonSource = buttonSource;
    this.keyNumber1 = keyNumber1;
    this.keyNumber2 = keyNumber2;
    this.keyNumber3 = keyNumber3;
    this.buttonRewind = buttonRewind;
    this.keyNumber4 = keyNumber4;
    this.buttonPlay = buttonPlay;
    this.keyNumber5 = keyNumber5;
    this.keyNumber6 = keyNumber6;
    this.buttonStop = buttonStop;
    this.keyNumber7 = keyNumber7;
    this.keyNumber8 = keyNumber8;
    this.keyNumber9 = keyNumber9;
    this.topRow = topRow;
    this.bottomRow = bottomRow;
    this.menuView = menuView;
    this.footerPanel = footerPanel;
    this.touchPad = touchPad;
    this.secondaryChannelView = secondaryChannelView;
  }

  /**
   * Returns the LinearLayout root.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
