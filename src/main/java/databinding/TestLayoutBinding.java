/*
 * Keeps typed references for the panel's ViewBinding. Of the twelve views the constructor takes,
 * it stores only the root and the two RoundKeyView keys; mask2 and the eight space views are
 * accepted and then discarded. getRoot returns the stored ConstraintLayout, so a host can attach
 * the panel through it.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import remote.control.tv.universal.forall.roku.widget.RoundKeyView;

/** The power test panel inside the remote test screen (ControlPanelBinding): TV on and TV off keys. */
public final class TestLayoutBinding implements ViewBinding {
  @NonNull public final ConstraintLayout layoutRoot;

  @NonNull public final RoundKeyView tvOff;

  @NonNull public final RoundKeyView tvOn;

  public TestLayoutBinding(@NonNull ConstraintLayout layoutRoot, @NonNull View mask2,
      @NonNull View space1, @NonNull View space2, @NonNull View space3, @NonNull View space41,
      @NonNull View space42, @NonNull View space43, @NonNull View space5, @NonNull View space6,
      @NonNull RoundKeyView tvOff, @NonNull RoundKeyView tvOn) {
    this.layoutRoot = layoutRoot;
    this.tvOff = tvOff;
    this.tvOn = tvOn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return layoutRoot;
  }
}
