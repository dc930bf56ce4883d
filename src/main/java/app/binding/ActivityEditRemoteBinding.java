/*
 * Carries nineteen view references, each set once in the constructor and never reassigned because
 * every field is final. The class has no logic of its own: getRoot hands back the ConstraintLayout
 * at the top, and the caller must pass views from a single inflated layout in the constructor's
 * order, since each argument lands in the field of the same name and a swapped pair of equally
 * typed views would compile but point at the wrong widgets.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of the edit-remote screen (layout activity_edit_remote), bound in EditRemoteActivity.createBinding. */
public final class ActivityEditRemoteBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView back;

  /**
   * Typed as a plain LinearLayout, so anything shown in it is added as a child by the screen.
   */
  @NonNull public final LinearLayout bannerAd;

  @NonNull public final AppCompatTextView buttonOk;

  @NonNull public final AppCompatTextView celebrateDes;

  @NonNull public final ImageView celebrateImg;

  @NonNull public final AppCompatTextView celebrateTitle;

  /**
   * The four colour ImageViews share one type, so only their field names tell them apart.
   */
  @NonNull public final ImageView colorBlue;

  @NonNull public final ImageView colorPink;

  @NonNull public final ImageView colorPurple;

  @NonNull public final ImageView colorYellow;

  @NonNull public final ImageView editInput;

  /**
   * Declared as a plain View, so only View methods such as click listeners and visibility are
   * reachable without a cast.
   */
  @NonNull public final View editInputView;

  @NonNull public final EditText inputDeviceName;

  /**
   * Like recyclerView below, it shows nothing until the screen sets an adapter and a layout
   * manager on it.
   */
  @NonNull public final RecyclerView locationRecycler;

  @NonNull public final NestedScrollView nestview;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final AppCompatTextView test;

  @NonNull public final AppCompatTextView titleTv;

  /**
   * Parameters follow the field order exactly; several share a type (ImageView, AppCompatTextView,
   * RecyclerView), so the compiler cannot catch a misordered call.
   */
  public ActivityEditRemoteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back, @NonNull LinearLayout bannerAd, @NonNull AppCompatTextView buttonOk, @NonNull AppCompatTextView celebrateDes, @NonNull ImageView celebrateImg, @NonNull AppCompatTextView celebrateTitle, @NonNull ImageView colorBlue, @NonNull ImageView colorPink, @NonNull ImageView colorPurple, @NonNull ImageView colorYellow, @NonNull ImageView editInput, @NonNull View editInputView, @NonNull EditText inputDeviceName, @NonNull RecyclerView locationRecycler, @NonNull NestedScrollView nestview, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView test, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.back = back;
    this.bannerAd = bannerAd;
    this.buttonOk = buttonOk;
    this.celebrateDes = celebrateDes;
    this.celebrateImg = celebrateImg;
    this.celebrateTitle = celebrateTitle;
    this.colorBlue = colorBlue;
    this.colorPink = colorPink;
    this.colorPurple = colorPurple;
    this.colorYellow = colorYellow;
    this.editInput = editInput;
    this.editInputView = editInputView;
    this.inputDeviceName = inputDeviceName;
    this.locationRecycler = locationRecycler;
    this.nestview = nestview;
    this.recyclerView = recyclerView;
    this.test = test;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The top ConstraintLayout, returned as the layout's root for ViewBinding callers.
    return rootView;
  }
}
