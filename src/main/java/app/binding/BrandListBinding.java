/*
 * Holds the brand list screen's views plus three nested bindings for included sub-layouts. The
 * constructor takes seventeen arguments but fills eighteen fields, because the search EditText is
 * stored twice, as inputEdit and textInput. Views inside the nested layouts are reached through
 * the nested binding objects, not through fields here. getRoot hands back the ConstraintLayout at
 * the top.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import remote.control.tv.universal.forall.roku.widget.SideBarLayout;

/** Views of the brand list screen (layout activity_brandlits), bound in BrandListActivity.createBinding. */
public final class BrandListBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView back;

  @NonNull public final LinearLayout bannerAd;

  /**
   * A nested binding, not a view: its own getRoot gives the included layout's top view for
   * visibility changes.
   */
  @NonNull public final WifiLoadingBinding emptyLayout;

  @NonNull public final AppCompatTextView feedback;

  @NonNull public final ImageView inputClear;

  @NonNull public final View inputClearView;

  /**
   * The same object as textInput; text, listeners or focus set through either name act on one
   * EditText.
   */
  @NonNull public final EditText inputEdit;

  /** The search field, under the name some callers use. */
  @NonNull public final EditText textInput;

  @NonNull public final ImageView notice;

  @NonNull public final View noticeClickview;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final LinearLayout searchNoData;

  /**
   * SideBarLayout is the app's own widget type.
   */
  @NonNull public final SideBarLayout sidebar;

  @NonNull public final AppCompatTextView testFullAdd;

  @NonNull public final AppCompatTextView titleTv;

  /**
   * Like wifiBrandNot, a nested binding whose views are reached through its own fields.
   */
  @NonNull public final SimpleLinearBinding noBrandLayout;

  @NonNull public final DoubleLinearBinding wifiBrandNot;

  /**
   * No parameter exists for textInput; it is filled from inputEdit, so callers pass the search
   * field once.
   */
  public BrandListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout bannerAd, @NonNull WifiLoadingBinding emptyLayout,
      @NonNull AppCompatTextView feedback, @NonNull ImageView inputClear,
      @NonNull View inputClearView, @NonNull EditText inputEdit, @NonNull ImageView notice,
      @NonNull View noticeClickview, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout searchNoData, @NonNull SideBarLayout sidebar,
      @NonNull AppCompatTextView testFullAdd, @NonNull AppCompatTextView titleTv,
      @NonNull SimpleLinearBinding noBrandLayout, @NonNull DoubleLinearBinding wifiBrandNot) {
    this.rootView = rootView;
    this.back = back;
    this.bannerAd = bannerAd;
    this.emptyLayout = emptyLayout;
    this.feedback = feedback;
    this.inputClear = inputClear;
    this.inputClearView = inputClearView;
    this.inputEdit = inputEdit;
    // Aliases the search field rather than taking a second view, which keeps textInput and
    // inputEdit identical.
    this.textInput = inputEdit;
    this.notice = notice;
    this.noticeClickview = noticeClickview;
    this.recyclerView = recyclerView;
    this.searchNoData = searchNoData;
    this.sidebar = sidebar;
    this.testFullAdd = testFullAdd;
    this.titleTv = titleTv;
    this.noBrandLayout = noBrandLayout;
    this.wifiBrandNot = wifiBrandNot;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The top ConstraintLayout, which ViewBinding callers take as the layout's root.
    return rootView;
  }
}
