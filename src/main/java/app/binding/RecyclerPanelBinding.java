/*
 * Holds a panel under a RelativeLayout root: a RecyclerView, a LinearLayout, two images, a text, a
 * divider view and a nested ItemHeaderBinding holder. The nested holder is stored whole, so its
 * views are reached through includedPanel. Fields are fixed in the constructor, and getRoot
 * returns the RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  @NonNull public final ImageView imageView;

  @NonNull public final LinearLayout linearLayout;

  @NonNull public final ItemHeaderBinding includedPanel;

  @NonNull public final ImageView arrowImage;

  /**
   * This class sets no adapter or layout manager. The owner must supply both before any items
   * appear.
   */
  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TextView textView;

  @NonNull public final View dividerView;

  /**
   * Arguments map to fields by position. imageView and arrowImage are both ImageViews, so passing
   * them in swapped order compiles but exchanges the two fields.
   */
  public RecyclerPanelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull ItemHeaderBinding includedPanel,
      @NonNull ImageView arrowImage, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.includedPanel = includedPanel;
    this.arrowImage = arrowImage;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
