/*
 * Holds a screen under a ConstraintLayout root with a ViewPager, a RecyclerView, a
 * RoundProgressBar, a RoundKeyView and four images. References are fixed in the constructor, and
 * getRoot returns the root. Page adapters, list adapters and progress values are not set here; the
 * holder's owner supplies them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.peppa.widget.RoundProgressBar;

import remote.control.tv.universal.forall.roku.widget.RoundKeyView;

public final class ViewPagerBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView imageView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final RoundProgressBar progressBar;

  @NonNull public final ImageView imageOne;

  @NonNull public final ImageView imageTwo;

  @NonNull public final ImageView imageThree;

  @NonNull public final RoundKeyView keyView;

  /**
   * A ViewPager shows no pages until an adapter is set on it, and this class sets none.
   */
  @NonNull public final ViewPager viewPager;

  /**
   * Arguments are stored by position. imageView, imageOne, imageTwo and imageThree are all
   * ImageViews, so swapping any two compiles and exchanges those fields.
   */
  public ViewPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull RoundProgressBar progressBar,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull RoundKeyView keyView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.keyView = keyView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
