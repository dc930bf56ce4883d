/*
 * Binds a title row whose LinearLayout root must contain four children. A static bind method
 * checks for them and either returns a binding or throws naming the first one missing. The binding
 * then keeps only the root, under two field names.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import remote.control.tv.universal.forall.roku.R;
import strings.StringResolver;

public final class ItemTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** The same view as {@link #rootView}. */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * rootView and rootLayout are set from the same argument, so they always refer to one view.
   */
  public ItemTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.rootLayout = rootView;
  }

  @NonNull
  public static ItemTitleBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the id of the first missing one is reported
    int id = R.id.address;
    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.address) != null) {
      id = R.id.cover;
      if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.cover) != null) {
        // The cast happens only after the first two children are found, so a non-LinearLayout root
        // passes those checks and then throws ClassCastException.
        LinearLayout layout = (LinearLayout) rootView;
        id = R.id.iv_clear;
        if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_clear) != null) {
          id = R.id.name;
          if ((TextView) ViewBindings.findChildViewById(rootView, R.id.name) != null) {
            return new ItemTitleBinding(layout);
          }
        }
      }
    }
    // id holds the last child being checked. For example, if address and cover are found but
    // iv_clear is absent, id is R.id.iv_clear and the message ends with its resource name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringResolver.resolve("", "")
        .concat(resourceName));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
