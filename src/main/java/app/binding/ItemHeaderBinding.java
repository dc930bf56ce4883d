/*
 * Binds a header item whose root is a LinearLayout. A static bind method verifies that an image
 * child is present before wrapping the root. The constructor bypasses that check and accepts any
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import remote.control.tv.universal.forall.roku.R;
import strings.StringResolver;

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Returns a binding only after the image child is found; failure is signalled by throwing rather
   * than by returning null.
   */
  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // The layout must contain the image child, otherwise binding fails with its resource name
    if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_img) == null) {
      // getResourceName converts the numeric id into its package-qualified resource name, so the
      // exception names the layout id instead of a bare integer.
      String resourceName = rootView.getResources().getResourceName(R.id.iv_img);
      throw new NullPointerException(StringResolver.resolve("", "")
          .concat(resourceName));
    }
    // The image view found above is not stored. Only the root is cast and kept, so a root that is
    // not a LinearLayout fails here with ClassCastException.
    return new ItemHeaderBinding((LinearLayout) rootView);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
