/*
 * Holds a section under a ConstraintLayout root with three images, a LinearLayout, a
 * MarqueeTextView and a nested RemoteLayoutBinding whose fields hold the key views. Keys are
 * reached through remoteLayout, for example remoteLayout.power, since this class copies none of
 * them. getRoot returns this section's own root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import remote.control.tv.universal.forall.roku.widget.MarqueeTextView;

public final class SectionBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView imageView;

  @NonNull public final LinearLayout linearLayout;

  @NonNull public final ImageView imageTwo;

  /**
   * remoteLayout's own getRoot returns its NestedScrollView. That is a different view from this
   * section's rootView.
   */
  @NonNull public final RemoteLayoutBinding remoteLayout;

  @NonNull public final ImageView imageThree;

  @NonNull public final MarqueeTextView marqueeText;

  /**
   * Fields are filled by position. imageView, imageTwo and imageThree share a type, so their order
   * at the call site decides which image each field names.
   */
  public SectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull ImageView imageTwo,
      @NonNull RemoteLayoutBinding remoteLayout, @NonNull ImageView imageThree,
      @NonNull MarqueeTextView marqueeText, @NonNull AppCompatTextView extraText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.imageTwo = imageTwo;
    this.remoteLayout = remoteLayout;
    this.imageThree = imageThree;
    this.marqueeText = marqueeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
