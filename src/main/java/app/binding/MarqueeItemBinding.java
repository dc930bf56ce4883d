/*
 * Holds the views of an item with a MarqueeTextView title, a logo, an arrow icon and a header
 * RelativeLayout under a ConstraintLayout root, as a ViewBinding. The constructor stores each
 * given view in the final field of the same name, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.tv.universal.forall.roku.widget.MarqueeTextView;

public final class MarqueeItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final View divider;

  /**
   * Whether the title actually scrolls depends on the MarqueeTextView widget's own code and
   * settings, not on anything done here.
   */
  @NonNull
  public final MarqueeTextView marqueeTitle;

  public MarqueeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage,
      @NonNull LinearLayout infoRow, @NonNull ImageView arrowIcon,
      @NonNull FrameLayout contentFrame, @NonNull RelativeLayout headerLayout,
      @NonNull View divider, @NonNull MarqueeTextView marqueeTitle) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.infoRow = infoRow;
    this.arrowIcon = arrowIcon;
    this.contentFrame = contentFrame;
    this.headerLayout = headerLayout;
    this.divider = divider;
    this.marqueeTitle = marqueeTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
