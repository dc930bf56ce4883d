/*
 * Binds an input bar: a LinearLayout root holding one KeyPreImeEditText, reachable under two field
 * names.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import remote.control.tv.universal.forall.roku.widget.KeyPreImeEditText;

public final class InputBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KeyPreImeEditText searchInput;

  /** The same field as {@link #searchInput}, under the name the remote's input dialog uses. */
  @NonNull
  public final KeyPreImeEditText inputEdit;

  /**
   * Both fields receive the one argument, so either name reaches the same edit text. Passing a
   * different view changes what both names refer to.
   */
  public InputBarBinding(@NonNull LinearLayout rootView, @NonNull KeyPreImeEditText searchInput) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.inputEdit = searchInput;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
