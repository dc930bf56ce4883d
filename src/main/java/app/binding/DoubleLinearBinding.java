/*
 * Holds a LinearLayout root, a second LinearLayout and a TextView passed in by the caller. The
 * root and secondLayout share a type, so swapping them in the constructor call compiles but wires
 * the wrong view. getRoot returns whichever layout was passed first.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DoubleLinearBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final LinearLayout secondLayout;

  @NonNull public final TextView messageText;

  public DoubleLinearBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout secondLayout, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.secondLayout = secondLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
