/*
 * Holds the bottom panel's views as final fields: the ok, no and feedback buttons, the Wi-Fi
 * button, a Lottie view named checkingIrBlaster, the emoji row, and the layouts for no blaster,
 * not working and reactions with their texts. The constructor stores whatever the caller found,
 * with no checks, and getRoot returns the ConstraintLayout given first.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import remote.control.tv.universal.forall.roku.widget.RoundKeyView;

/** Views of the remote test's bottom panel (layout fragment_test_bottom), bound in TestBottomFragment.inflateBinding. */
public final class FragmentTestBottomBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatTextView btnFeedback;

  @NonNull public final RoundKeyView btnNo;

  @NonNull public final RoundKeyView btnOk;

  @NonNull public final AppCompatTextView btnWifiFeedback;

  @NonNull public final LottieAnimationView checkingIrBlaster;

  @NonNull public final LinearLayout emojiLayout;

  @NonNull public final ConstraintLayout noBlaster;

  @NonNull public final AppCompatTextView noBlasterTip;

  @NonNull public final AppCompatTextView notWorkDes;

  @NonNull public final ConstraintLayout notWorkLayout;

  @NonNull public final AppCompatTextView notWorkTitle;

  @NonNull public final ConstraintLayout reactionLayout;

  @NonNull public final AppCompatTextView wifiBtn;

  public FragmentTestBottomBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnFeedback, @NonNull RoundKeyView btnNo, @NonNull RoundKeyView btnOk, @NonNull AppCompatTextView btnWifiFeedback, @NonNull LottieAnimationView checkingIrBlaster, @NonNull LinearLayout emojiLayout, @NonNull ConstraintLayout noBlaster, @NonNull AppCompatTextView noBlasterTip, @NonNull AppCompatTextView notWorkDes, @NonNull ConstraintLayout notWorkLayout, @NonNull AppCompatTextView notWorkTitle, @NonNull ConstraintLayout reactionLayout, @NonNull AppCompatTextView wifiBtn) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.btnWifiFeedback = btnWifiFeedback;
    this.checkingIrBlaster = checkingIrBlaster;
    this.emojiLayout = emojiLayout;
    this.noBlaster = noBlaster;
    this.noBlasterTip = noBlasterTip;
    this.notWorkDes = notWorkDes;
    this.notWorkLayout = notWorkLayout;
    this.notWorkTitle = notWorkTitle;
    this.reactionLayout = reactionLayout;
    this.wifiBtn = wifiBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
