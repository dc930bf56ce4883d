package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The screen shown while an app open ad loads (OpenAdLoadingActivity, layout activity_openad_loading). */
public final class ActivityOpenadLoadingBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  public ActivityOpenadLoadingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
