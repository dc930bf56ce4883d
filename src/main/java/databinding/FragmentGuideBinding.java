package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of fragment_guide.xml (GuideFragment: IR or Wi-Fi remote). */
public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /** back */
  @NonNull
  public final ImageView icon;

  /** bg_1: the IR remote card */
  @NonNull
  public final ConstraintLayout leftLayout;

  /** bg_2: the Wi-Fi remote card */
  @NonNull
  public final ConstraintLayout rightLayout;

  /** dont_know */
  @NonNull
  public final AppCompatTextView titleText;

  /** ir_des */
  @NonNull
  public final AppCompatTextView subtitleText;

  /** ir_noice_view: opens the IR remote notes */
  @NonNull
  public final View dividerLeft;

  /** smart_des */
  @NonNull
  public final AppCompatTextView valueText;

  /** smart_noice_view: opens the Wi-Fi remote notes */
  @NonNull
  public final View dividerRight;

  /** test_full_add */
  @NonNull
  public final AppCompatTextView testFullAdd;

  public FragmentGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout leftLayout, @NonNull ConstraintLayout rightLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull View dividerLeft, @NonNull AppCompatTextView valueText, @NonNull View dividerRight,
      @NonNull AppCompatTextView testFullAdd) {
    this.rootView = rootView;
    this.icon = icon;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerLeft = dividerLeft;
    this.valueText = valueText;
    this.dividerRight = dividerRight;
    this.testFullAdd = testFullAdd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
