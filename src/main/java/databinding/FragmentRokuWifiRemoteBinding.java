/*
 * Finds and holds every view of the Roku Wi-Fi remote layout. inflate builds the layout, adds it
 * to the parent if asked, then hands the root to bind. bind looks up 28 ids in a fixed order into
 * an array, then binds the included direction pad through PadLayoutBinding.bind. The private
 * constructor copies the array into fields by index. Any id that is not found ends binding with a
 * NullPointerException naming the resource, so the id list and the constructor indices must change
 * together.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import remote.control.tv.universal.forall.roku.R;
import remote.control.tv.universal.forall.roku.widget.RoundKeyView;
import remote.control.tv.universal.forall.roku.widget.TouchPadView;

/** The Roku Wi-Fi remote (fragment_roku_wifi_remote): keys, the direction pad and the touchpad. */
public final class FragmentRokuWifiRemoteBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final View powerBg;
  @NonNull public final View backBg;
  @NonNull public final View infoBg;
  @NonNull public final View homeBg;
  @NonNull public final View muteBg;
  @NonNull public final View volDownBg;
  @NonNull public final View volUpBg;
  @NonNull public final View playbackBg;
  @NonNull public final View keyboardBg;
  @NonNull public final View rewindBg;
  @NonNull public final View playpuseBg;
  @NonNull public final View micBg;
  @NonNull public final View fastforwardBg;
  @NonNull public final TouchPadView touchPadView;
  @NonNull public final FrameLayout touchPad;
  @NonNull public final FrameLayout volDown;
  @NonNull public final FrameLayout volUp;
  @NonNull public final FrameLayout mute;
  @NonNull public final Space space00;
  @NonNull public final LinearLayout power;
  @NonNull public final Space space5;
  @NonNull public final FrameLayout centerLayout;
  @NonNull public final Space space6;
  @NonNull public final Space space10;
  @NonNull public final LinearLayout playback;
  @NonNull public final Space space15;
  @NonNull public final LinearLayout rewind;
  @NonNull public final Space space20;
  @NonNull public final PadLayoutBinding padLayout;

  /**
   * views must be bind's array, in the order of its id list. Indices 0 to 12 are the key
   * backgrounds, kept as plain View; 13 to 27 are cast to their widget types. A reordered list
   * would put the wrong view in a field or throw ClassCastException.
   */
  private FragmentRokuWifiRemoteBinding(@NonNull LinearLayout rootView, @NonNull PadLayoutBinding padLayout,
      @NonNull View[] views) {
    this.rootView = rootView;
    this.padLayout = padLayout;
    this.powerBg = views[0];
    this.backBg = views[1];
    this.infoBg = views[2];
    this.homeBg = views[3];
    this.muteBg = views[4];
    this.volDownBg = views[5];
    this.volUpBg = views[6];
    this.playbackBg = views[7];
    this.keyboardBg = views[8];
    this.rewindBg = views[9];
    this.playpuseBg = views[10];
    this.micBg = views[11];
    this.fastforwardBg = views[12];
    this.touchPadView = (TouchPadView) views[13];
    this.touchPad = (FrameLayout) views[14];
    this.volDown = (FrameLayout) views[15];
    this.volUp = (FrameLayout) views[16];
    this.mute = (FrameLayout) views[17];
    this.space00 = (Space) views[18];
    this.power = (LinearLayout) views[19];
    this.space5 = (Space) views[20];
    this.centerLayout = (FrameLayout) views[21];
    this.space6 = (Space) views[22];
    this.space10 = (Space) views[23];
    this.playback = (LinearLayout) views[24];
    this.space15 = (Space) views[25];
    this.rewind = (LinearLayout) views[26];
    this.space20 = (Space) views[27];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRokuWifiRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters while this
    // method decides on adding the view itself.
    View root = inflater.inflate(R.layout.fragment_roku_wifi_remote, parent, false);
    // When attaching, parent must be non-null. The view is added before bind runs, so it stays in
    // the parent even if a lookup then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRokuWifiRemoteBinding bind(@NonNull View rootView) {
    // Index i of this list is index i of views and of the constructor's assignments; for example,
    // touch_pad_view sits at 13, which the constructor casts to TouchPadView.
    int[] ids = {
        R.id.power_bg,
        R.id.back_bg,
        R.id.info_bg,
        R.id.home_bg,
        R.id.mute_bg,
        R.id.vol_down_bg,
        R.id.vol_up_bg,
        R.id.playback_bg,
        R.id.keyboard_bg,
        R.id.rewind_bg,
        R.id.playpuse_bg,
        R.id.mic_bg,
        R.id.fastforward_bg,
        R.id.touch_pad_view,
        R.id.touch_pad,
        R.id.vol_down,
        R.id.vol_up,
        R.id.mute,
        R.id.space00,
        R.id.power,
        R.id.space5,
        R.id.center_layout,
        R.id.space6,
        R.id.space10,
        R.id.playback,
        R.id.space15,
        R.id.rewind,
        R.id.space20
    };
    View[] views = new View[ids.length];
    // Stops at the first id not found, so a layout missing several views reports only the earliest
    // one in this list.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw missing(rootView, ids[i]);
      }
    }
    // The pad becomes a nested binding rather than an entry of views, and it is checked only after
    // all 28 ids above were found.
    View pad = ViewBindings.findChildViewById(rootView, R.id.pad_layout);
    if (pad == null) {
      throw missing(rootView, R.id.pad_layout);
    }
    // The root is cast to LinearLayout, so bind throws ClassCastException for a root of another
    // type.
    return new FragmentRokuWifiRemoteBinding((LinearLayout) rootView, PadLayoutBinding.bind(pad), views);
  }

  /**
   * Used by both bind methods. It returns the exception rather than throwing it, so callers write
   * throw missing(...). getResourceName gives the package:type/name form, ending for example in
   * id/pad_layout.
   */
  static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }

  /** The direction pad (layout_roku_pad, included as pad_layout). */
  public static final class PadLayoutBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final View upBg;
    @NonNull public final View upBg1;
    @NonNull public final View downBg;
    @NonNull public final View downBg1;
    @NonNull public final View leftBg;
    @NonNull public final View leftBg1;
    @NonNull public final View rightBg;
    @NonNull public final View rightBg1;
    @NonNull public final RoundKeyView ok;

    /**
     * Follows the same index contract as the outer class: 0 to 7 are the paired backgrounds of the
     * four directions, and 8 is cast to RoundKeyView for the ok key.
     */
    private PadLayoutBinding(@NonNull FrameLayout rootView, @NonNull View[] views) {
      this.rootView = rootView;
      this.upBg = views[0];
      this.upBg1 = views[1];
      this.downBg = views[2];
      this.downBg1 = views[3];
      this.leftBg = views[4];
      this.leftBg1 = views[5];
      this.rightBg = views[6];
      this.rightBg1 = views[7];
      this.ok = (RoundKeyView) views[8];
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PadLayoutBinding bind(@NonNull View rootView) {
      // Lookups search beneath the pad's own root, so these ids must lie inside the included pad
      // layout.
      int[] ids = {
          R.id.up_bg,
          R.id.up_bg1,
          R.id.down_bg,
          R.id.down_bg1,
          R.id.left_bg,
          R.id.left_bg1,
          R.id.right_bg,
          R.id.right_bg1,
          R.id.ok
      };
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
        views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
        if (views[i] == null) {
          throw missing(rootView, ids[i]);
        }
      }
      // The pad's root must be a FrameLayout, or this cast throws.
      return new PadLayoutBinding((FrameLayout) rootView, views);
    }
  }
}
