/*
 * Holds final references to the views of one inflated layout, so screen code reads fields
 * directly. The root is a LinearLayout; beside it are one back ImageView, one CheckBox and ten
 * TextViews. Nothing here inflates, finds or changes views: whoever builds the binding must pass
 * every view in.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDebugUiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView fireTvText;

  @NonNull
  public final TextView fireTvDialogText;

  @NonNull
  public final TextView fireTvPinText;

  @NonNull
  public final TextView hotIapText;

  @NonNull
  public final TextView pinText;

  @NonNull
  public final TextView rokuTvText;

  @NonNull
  public final TextView samsungTvText;

  @NonNull
  public final TextView sonyTvText;

  @NonNull
  public final TextView switchText;

  @NonNull
  public final TextView tvText;

  public ActivityDebugUiBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull CheckBox checkBox, @NonNull TextView fireTvText, @NonNull TextView fireTvDialogText, @NonNull TextView fireTvPinText, @NonNull TextView hotIapText, @NonNull TextView pinText, @NonNull TextView rokuTvText, @NonNull TextView samsungTvText, @NonNull TextView sonyTvText, @NonNull TextView switchText, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.checkBox = checkBox;
    this.fireTvText = fireTvText;
    this.fireTvDialogText = fireTvDialogText;
    this.fireTvPinText = fireTvPinText;
    this.hotIapText = hotIapText;
    this.pinText = pinText;
    this.rokuTvText = rokuTvText;
    this.samsungTvText = samsungTvText;
    this.sonyTvText = sonyTvText;
    this.switchText = switchText;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The top LinearLayout, which ViewBinding callers take as the layout's root view.
    return rootView;
  }
}
