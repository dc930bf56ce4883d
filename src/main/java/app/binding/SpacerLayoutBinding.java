/*
 * Binds a LinearLayout root holding three Space views that callers can resize to adjust spacing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class SpacerLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final Space spaceMiddle;

  @NonNull
  public final Space spaceBottom;

  /**
   * Keeps the three Space views in argument order as top, middle and bottom.
   */
  public SpacerLayoutBinding(@NonNull LinearLayout rootView, @NonNull Space spaceTop,
      @NonNull Space spaceMiddle, @NonNull Space spaceBottom) {
    this.rootView = rootView;
    this.spaceTop = spaceTop;
    this.spaceMiddle = spaceMiddle;
    this.spaceBottom = spaceBottom;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
