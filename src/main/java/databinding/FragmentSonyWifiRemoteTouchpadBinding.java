/*
 * Binds the Sony Wi-Fi touchpad remote layout to typed fields. inflate inflates the layout, adds
 * the root to parent on request and passes it to bind. bind looks up each required view in a fixed
 * sequence inside a labelled block, first recording in id the view it is about to check. The first
 * miss breaks out of the block and falls through to the exception, while a full success returns
 * from inside the block. The bottom row is looked up last and may be null without stopping the
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import remote.control.tv.universal.forall.roku.R;
import strings.StringResolver;
import remote.control.tv.universal.forall.roku.widget.ChannelView;
import remote.control.tv.universal.forall.roku.widget.MenuView;
import remote.control.tv.universal.forall.roku.widget.RoundKeyView;
import remote.control.tv.universal.forall.roku.widget.TouchPadView;

/** View binding of layout/fragment_sony_wifi_remote_touchpad (WifiRemoteTouchpadFragment). */
public final class FragmentSonyWifiRemoteTouchpadBinding implements ViewBinding {
  /**
   * Private here, so outside code reaches the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView keyPower;

  @NonNull
  public final AppCompatImageView keyNum;

  @NonNull
  public final AppCompatImageView keyHome;

  @NonNull
  public final AppCompatImageView keyHelp;

  @NonNull
  public final AppCompatImageView keyA;

  @NonNull
  public final AppCompatImageView keyB;

  @NonNull
  public final AppCompatImageView keyC;

  @NonNull
  public final AppCompatImageView keyD;

  @NonNull
  public final AppCompatImageView keyBack;

  @NonNull
  public final AppCompatImageView keyOption;

  @NonNull
  public final AppCompatImageView keyNext;

  @NonNull
  public final AppCompatImageView keyAudio;

  @NonNull
  public final AppCompatImageView keyInput;

  @NonNull
  public final RoundKeyView keyMute;

  @NonNull
  public final RoundKeyView keyKeyboard;

  @NonNull
  public final RoundKeyView keyMic;

  @NonNull
  public final RoundKeyView keyRecord;

  @NonNull
  public final RoundKeyView keyForward;

  @NonNull
  public final RoundKeyView keyRewind;

  @NonNull
  public final RoundKeyView keyStop;

  @NonNull
  public final RoundKeyView keyPlay;

  @NonNull
  public final RoundKeyView keyPause;

  @NonNull
  public final ChannelView volLayout;

  @NonNull
  public final ChannelView chLayout;

  @NonNull
  public final MenuView padView;

  @NonNull
  public final ConstraintLayout touchPad;

  @NonNull
  public final TouchPadView touchPadView;

  /** The bottom row; absent from some layout variants. */
  @Nullable
  public final ConstraintLayout clBottom;

  /**
   * Takes every view already found and cast by bind. Only clBottom may be null; the other
   * arguments are stored without any check.
   */
  private FragmentSonyWifiRemoteTouchpadBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView keyPower, @NonNull AppCompatImageView keyNum, @NonNull AppCompatImageView keyHome, @NonNull AppCompatImageView keyHelp, @NonNull AppCompatImageView keyA, @NonNull AppCompatImageView keyB, @NonNull AppCompatImageView keyC, @NonNull AppCompatImageView keyD, @NonNull AppCompatImageView keyBack, @NonNull AppCompatImageView keyOption, @NonNull AppCompatImageView keyNext, @NonNull AppCompatImageView keyAudio, @NonNull AppCompatImageView keyInput, @NonNull RoundKeyView keyMute, @NonNull RoundKeyView keyKeyboard, @NonNull RoundKeyView keyMic, @NonNull RoundKeyView keyRecord, @NonNull RoundKeyView keyForward, @NonNull RoundKeyView keyRewind, @NonNull RoundKeyView keyStop, @NonNull RoundKeyView keyPlay, @NonNull RoundKeyView keyPause, @NonNull ChannelView volLayout, @NonNull ChannelView chLayout, @NonNull MenuView padView, @NonNull ConstraintLayout touchPad, @NonNull TouchPadView touchPadView, @Nullable ConstraintLayout clBottom) {
    this.rootView = rootView;
    this.keyPower = keyPower;
    this.keyNum = keyNum;
    this.keyHome = keyHome;
    this.keyHelp = keyHelp;
    this.keyA = keyA;
    this.keyB = keyB;
    this.keyC = keyC;
    this.keyD = keyD;
    this.keyBack = keyBack;
    this.keyOption = keyOption;
    this.keyNext = keyNext;
    this.keyAudio = keyAudio;
    this.keyInput = keyInput;
    this.keyMute = keyMute;
    this.keyKeyboard = keyKeyboard;
    this.keyMic = keyMic;
    this.keyRecord = keyRecord;
    this.keyForward = keyForward;
    this.keyRewind = keyRewind;
    this.keyStop = keyStop;
    this.keyPlay = keyPlay;
    this.keyPause = keyPause;
    this.volLayout = volLayout;
    this.chLayout = chLayout;
    this.padView = padView;
    this.touchPad = touchPad;
    this.touchPadView = touchPadView;
    this.clBottom = clBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies layout parameters to the inflater. It must be non-null when
   * attachToParent is true, because addView is called on it before binding.
   */
  @NonNull
  public static FragmentSonyWifiRemoteTouchpadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sony_wifi_remote_touchpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSonyWifiRemoteTouchpadBinding bind(@NonNull View rootView) {
    // Declared outside the block so the code after it can still read which lookup failed; for
    // example, if key_mute is absent, id equals R.id.key_mute when the break happens.
    int id;
    // The labelled block gives all misses a single exit: each break skips the remaining lookups
    // and the return, and lands at the exception below.
    missingId: {
      // Lookups run in the order the constructor takes its arguments, and each sets id first so
      // that a miss reports the right view.
      id = R.id.key_power;
      // findChildViewById searches below rootView, and the result type comes from the assignment.
      // A view of another class therefore fails with ClassCastException, not a missing-view error.
      AppCompatImageView keyPower = ViewBindings.findChildViewById(rootView, id);
      if (keyPower == null) {
        break missingId;
      }
      id = R.id.key_num;
      AppCompatImageView keyNum = ViewBindings.findChildViewById(rootView, id);
      if (keyNum == null) {
        break missingId;
      }
      id = R.id.key_home;
      AppCompatImageView keyHome = ViewBindings.findChildViewById(rootView, id);
      if (keyHome == null) {
        break missingId;
      }
      id = R.id.key_help;
      AppCompatImageView keyHelp = ViewBindings.findChildViewById(rootView, id);
      if (keyHelp == null) {
        break missingId;
      }
      id = R.id.key_a;
      AppCompatImageView keyA = ViewBindings.findChildViewById(rootView, id);
      if (keyA == null) {
        break missingId;
      }
      id = R.id.key_b;
      AppCompatImageView keyB = ViewBindings.findChildViewById(rootView, id);
      if (keyB == null) {
        break missingId;
      }
      id = R.id.key_c;
      AppCompatImageView keyC = ViewBindings.findChildViewById(rootView, id);
      if (keyC == null) {
        break missingId;
      }
      id = R.id.key_d;
      AppCompatImageView keyD = ViewBindings.findChildViewById(rootView, id);
      if (keyD == null) {
        break missingId;
      }
      id = R.id.key_back;
      AppCompatImageView keyBack = ViewBindings.findChildViewById(rootView, id);
      if (keyBack == null) {
        break missingId;
      }
      id = R.id.key_option;
      AppCompatImageView keyOption = ViewBindings.findChildViewById(rootView, id);
      if (keyOption == null) {
        break missingId;
      }
      id = R.id.key_next;
      AppCompatImageView keyNext = ViewBindings.findChildViewById(rootView, id);
      if (keyNext == null) {
        break missingId;
      }
      id = R.id.key_audio;
      AppCompatImageView keyAudio = ViewBindings.findChildViewById(rootView, id);
      if (keyAudio == null) {
        break missingId;
      }
      id = R.id.key_input;
      AppCompatImageView keyInput = ViewBindings.findChildViewById(rootView, id);
      if (keyInput == null) {
        break missingId;
      }
      id = R.id.key_mute;
      // From this lookup on, the keys are RoundKeyView rather than AppCompatImageView, so the
      // layout must use that class for these ids.
      RoundKeyView keyMute = ViewBindings.findChildViewById(rootView, id);
      if (keyMute == null) {
        break missingId;
      }
      id = R.id.key_keyboard;
      RoundKeyView keyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyKeyboard == null) {
        break missingId;
      }
      id = R.id.key_mic;
      RoundKeyView keyMic = ViewBindings.findChildViewById(rootView, id);
      if (keyMic == null) {
        break missingId;
      }
      id = R.id.key_record;
      RoundKeyView keyRecord = ViewBindings.findChildViewById(rootView, id);
      if (keyRecord == null) {
        break missingId;
      }
      id = R.id.key_forward;
      RoundKeyView keyForward = ViewBindings.findChildViewById(rootView, id);
      if (keyForward == null) {
        break missingId;
      }
      id = R.id.key_rewind;
      RoundKeyView keyRewind = ViewBindings.findChildViewById(rootView, id);
      if (keyRewind == null) {
        break missingId;
      }
      id = R.id.key_stop;
      RoundKeyView keyStop = ViewBindings.findChildViewById(rootView, id);
      if (keyStop == null) {
        break missingId;
      }
      id = R.id.key_play;
      RoundKeyView keyPlay = ViewBindings.findChildViewById(rootView, id);
      if (keyPlay == null) {
        break missingId;
      }
      id = R.id.key_pause;
      RoundKeyView keyPause = ViewBindings.findChildViewById(rootView, id);
      if (keyPause == null) {
        break missingId;
      }
      id = R.id.vol_layout;
      // Both vol_layout and ch_layout must be ChannelView instances.
      ChannelView volLayout = ViewBindings.findChildViewById(rootView, id);
      if (volLayout == null) {
        break missingId;
      }
      id = R.id.ch_layout;
      ChannelView chLayout = ViewBindings.findChildViewById(rootView, id);
      if (chLayout == null) {
        break missingId;
      }
      id = R.id.pad_view;
      MenuView padView = ViewBindings.findChildViewById(rootView, id);
      if (padView == null) {
        break missingId;
      }
      id = R.id.touch_pad;
      // touch_pad is a ConstraintLayout, and touch_pad_view, looked up next, is the TouchPadView;
      // both are required.
      ConstraintLayout touchPad = ViewBindings.findChildViewById(rootView, id);
      if (touchPad == null) {
        break missingId;
      }
      id = R.id.touch_pad_view;
      TouchPadView touchPadView = ViewBindings.findChildViewById(rootView, id);
      if (touchPadView == null) {
        break missingId;
      }
      // This lookup has no guard, so a missing cl_bottom leaves the field null instead of failing,
      // and users of the field must test for null. id is not updated because this lookup can never
      // reach the exception.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, R.id.cl_bottom);
      // The root is cast to ConstraintLayout, so the layout's top view must be one.
      return new FragmentSonyWifiRemoteTouchpadBinding((ConstraintLayout) rootView, keyPower, keyNum, keyHome, keyHelp, keyA, keyB, keyC, keyD, keyBack, keyOption, keyNext, keyAudio, keyInput, keyMute, keyKeyboard, keyMic, keyRecord, keyForward, keyRewind, keyStop, keyPlay, keyPause, volLayout, chLayout, padView, touchPad, touchPadView, clBottom);
    }
    // Reached only through a break. id still holds the failed lookup, and getResourceName turns it
    // into the package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text ends with that resource name, which identifies the required view the
    // layout lacks.
    throw new NullPointerException(StringResolver.resolve("", "").concat(missingId));
  }
}
