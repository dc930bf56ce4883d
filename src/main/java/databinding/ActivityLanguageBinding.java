/*
 * Holds the views of a language-picking screen as final fields, each set once by the constructor,
 * with getRoot returning the top ConstraintLayout. Nothing is looked up here, so the caller must
 * pass views it has already found.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View adBottom;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final ImageView ok;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView test;

  public ActivityLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull View adBottom,
      @NonNull ImageView back, @NonNull LinearLayout llImage, @NonNull ImageView ok,
      @NonNull RecyclerView recyclerView, @NonNull View statusBar, @NonNull TextView test) {
    this.rootView = rootView;
    this.adBottom = adBottom;
    this.back = back;
    this.llImage = llImage;
    this.ok = ok;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.test = test;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the container passed first to the constructor, the view a host attaches for this
    // screen.
    return rootView;
  }
}
