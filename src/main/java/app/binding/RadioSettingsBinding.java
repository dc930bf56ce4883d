/*
 * Binds a settings layout with a NestedScrollView root, a RadioGroup, three RadioButtons, a
 * Button, an icon and a RecyclerView as final fields of one ViewBinding. The constructor stores
 * them, giving the one Button to two fields, and getRoot returns the scroll view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class RadioSettingsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final RadioButton radioThree;

  @NonNull
  public final RadioGroup radioGroup;

  // The debug screen's name for the confirm button (its layout id is send_test).
  @NonNull
  public final Button sendTest;

  public RadioSettingsBinding(@NonNull NestedScrollView rootView, @NonNull ImageView iconImage,
      @NonNull RadioButton radioOne, @NonNull RadioButton radioTwo, @NonNull Button confirmButton,
      @NonNull RecyclerView optionList, @NonNull RadioButton radioThree,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.confirmButton = confirmButton;
    // sendTest gets the very same Button object as confirmButton, so a listener or text set
    // through either field shows on the one view; there is no separate parameter for it.
    this.sendTest = confirmButton;
    this.optionList = optionList;
    this.radioThree = radioThree;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
