/*
 * Binds the welcome fragment's layout to typed fields. inflate expands R.layout.fragment_welcome
 * without attaching it and passes the result to bind. bind looks up six child views by ID and
 * builds the binding only when every one is present. getRoot returns the ConstraintLayout root, so
 * a fragment can use it as its view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import remote.control.tv.universal.forall.roku.R;

public final class WelcomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View spacer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView startNowButton;

  public WelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull View spacer,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull TextView nextButton,
      @NonNull TextView startNowButton) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.nextButton = nextButton;
    this.startNowButton = startNowButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params and the caller decides when the
    // root joins the hierarchy. A null parent is accepted.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, and the lookups stop at the first absent view, so when
    // the nested ifs fall through, id still names the missing view. For example, with no
    // next_button, id stays R.id.next_button and the message names it.
    int id = R.id.spacer;
    View spacer = ViewBindings.findChildViewById(rootView, id);
    if (spacer != null) {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout != null) {
        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
          id = R.id.description_text;
          TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
          if (descriptionText != null) {
            id = R.id.next_button;
            TextView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton != null) {
              id = R.id.start_now_button;
              TextView startNowButton = ViewBindings.findChildViewById(rootView, id);
              if (startNowButton != null) {
                // The cast assumes the layout root is a ConstraintLayout; any other root throws
                // ClassCastException here instead of the missing-view error.
                return new WelcomeBinding((ConstraintLayout) rootView, spacer, contentLayout,
                    titleText, descriptionText, nextButton, startNowButton);
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup failed; getResourceName gives the full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
