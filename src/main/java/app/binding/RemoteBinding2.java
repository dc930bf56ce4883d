/*
 * Binds a remote-related screen: a RelativeLayout root holding a content LinearLayout, three image
 * views, an EditText, a list LinearLayout, a RecyclerView and a TextView title. Callers handle any
 * text input, filtering or list content, since the binding only stores the views.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RemoteBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView icon;

  /**
   * A plain EditText, unlike the KeyPreImeEditText in InputBarBinding, so key events arrive only
   * through the standard EditText path.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns all nine arguments; the three ImageView parameters share a type, so argument order
   * must match their names.
   */
  public RemoteBinding2(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView icon, @NonNull EditText searchInput, @NonNull ImageView iconLeft,
      @NonNull ImageView iconRight, @NonNull LinearLayout listLayout, @NonNull RecyclerView recycler,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.searchInput = searchInput;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.listLayout = listLayout;
    this.recycler = recycler;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
