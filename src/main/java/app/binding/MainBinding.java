/*
 * Binds the Wi-Fi search screen's views: bind looks up each expected child by id under an inflated
 * root, and the constructor stores them along with the root. The root is kept under two field
 * names, rootView and rootLayout, which hold the same ConstraintLayout. If any child is missing,
 * bind throws rather than return a partly filled binding, and the exception names the first id it
 * could not find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import remote.control.tv.universal.forall.roku.R;
import strings.StringResolver;

/** Binding of fragment_wifi_search: the Wi-Fi TV search screen (WifiSearchFragment). */
public final class MainBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ConstraintLayout rootLayout;
  @NonNull public final TextView titleView;
  @NonNull public final View topView;
  @NonNull public final View middleView;
  @NonNull public final View bottomView;
  @NonNull public final View lowerView;
  @NonNull public final TextView labelView;
  @NonNull public final FrameLayout loadingContainer;
  @NonNull public final View loadingBar;
  @NonNull public final RecyclerView contentView;
  @NonNull public final FrameLayout adContainer;
  @NonNull public final View adPlaceholder;

  public MainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull View topView, @NonNull View middleView, @NonNull View bottomView,
      @NonNull View lowerView, @NonNull TextView labelView, @NonNull FrameLayout loadingContainer,
      @NonNull View loadingBar, @NonNull RecyclerView contentView, @NonNull FrameLayout adContainer,
      @NonNull View adPlaceholder) {
    this.rootView = rootView;
    // rootLayout is the same object as rootView, so code using either name sees one view.
    this.rootLayout = rootView;
    this.titleView = titleView;
    this.topView = topView;
    this.middleView = middleView;
    this.bottomView = bottomView;
    this.lowerView = lowerView;
    this.labelView = labelView;
    this.loadingContainer = loadingContainer;
    this.loadingBar = loadingBar;
    this.contentView = contentView;
    this.adContainer = adContainer;
    this.adPlaceholder = adPlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends each failed lookup straight to the error path, with id still
    // holding the id being looked up. For example, if top_view is absent, the lookups stop there
    // and the message names top_view, even when later ids are missing too.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) break missingId;
      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) break missingId;
      id = R.id.middle_view;
      View middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) break missingId;
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) break missingId;
      id = R.id.lower_view;
      View lowerView = ViewBindings.findChildViewById(rootView, id);
      if (lowerView == null) break missingId;
      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) break missingId;
      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) break missingId;
      id = R.id.loading_bar;
      View loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) break missingId;
      id = R.id.content_view;
      RecyclerView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) break missingId;
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) break missingId;
      id = R.id.ad_placeholder;
      View adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) break missingId;
      // Reached only when all eleven lookups found a view. The cast is where a root of another
      // type fails.
      return new MainBinding((ConstraintLayout) rootView, titleView, topView, middleView,
          bottomView, lowerView, labelView, loadingContainer, loadingBar, contentView, adContainer,
          adPlaceholder);
    }
    // getResourceName turns the failed id into its full resource name, so the exception says which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is text from StringResolver followed by that name. The throw means the method
    // never returns null.
    throw new NullPointerException(StringResolver.resolve("", "").concat(missingId));
  }
}
