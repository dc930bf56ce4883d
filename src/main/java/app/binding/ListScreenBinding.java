/*
 * Holds the views of a list screen, with a LinearLayout root and a RecyclerView for the items, as
 * final fields of one ViewBinding. The constructor stores them as given, and getRoot returns the
 * LinearLayout so the screen can be attached or set as content.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ListScreenBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final View divider;

  /**
   * No adapter or layout manager is set here; the binding's user must supply both before items
   * appear.
   */
  @NonNull
  public final RecyclerView itemList;

  public ListScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull FrameLayout contentFrame, @NonNull ImageView closeIcon,
      @NonNull ImageView searchIcon, @NonNull View divider, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.contentFrame = contentFrame;
    this.closeIcon = closeIcon;
    this.searchIcon = searchIcon;
    this.divider = divider;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
