/*
 * Binds a paged screen: a ConstraintLayout root with a back icon, top and bottom dividers, a
 * LinearLayout of tabs, a title text and a ViewPager2. Callers link the tabs to the pager
 * themselves, since this binding stores references only.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The ViewPager2 is stored without an adapter, so it shows no pages until a caller sets one.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Assigns each argument to its field; the two dividers share the View type, so their order must
   * follow the parameter names.
   */
  public PagerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backIcon,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull LinearLayout tabLayout,
      @NonNull AppCompatTextView titleText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
