/*
 * Binds a small input layout consisting of an editable text field and an adjacent clear icon under
 * a ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class EditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final ImageView clearIcon;

  /**
   * Keeps the three views exactly as passed; nothing here wires the icon to the field, so any
   * clearing behaviour lives with the caller.
   */
  public EditorBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText inputField,
      @NonNull ImageView clearIcon) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.clearIcon = clearIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
