/*
 * Bundles the views of a card layout into one ViewBinding object, so code that shows the card
 * reads each view from a final field instead of looking it up each time. Construction simply
 * stores the given views, and getRoot exposes the ConstraintLayout at the top for attaching the
 * card to its parent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.tv.universal.forall.roku.widget.MarqueeTextView;
import remote.control.tv.universal.forall.roku.widget.RemoteTabView;

public final class CardBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RemoteTabView tabView;

  @NonNull
  public final MarqueeTextView titleText;

  @NonNull
  public final MarqueeTextView subtitleText;

  /**
   * Every stored argument goes into the field of the same name, and since all fields are final,
   * the set of views is fixed for the life of the binding.
   */
  public CardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage,
      @NonNull LinearLayout infoRow, @NonNull CardView cardView, @NonNull FrameLayout contentFrame,
      @NonNull MarqueeTextView infoView, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull RemoteTabView tabView, @NonNull MarqueeTextView titleText,
      @NonNull MarqueeTextView subtitleText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.infoRow = infoRow;
    this.cardView = cardView;
    this.contentFrame = contentFrame;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.tabView = tabView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Returns the ConstraintLayout passed in as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
