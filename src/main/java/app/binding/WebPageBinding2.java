/*
 * Binds a web page layout: a ConstraintLayout root with an inner ConstraintLayout container, an
 * icon, a ProgressBar and a WebView. Callers load pages and drive the progress bar themselves,
 * since this binding adds no behaviour.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class WebPageBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout webContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Stores the views as given; the WebView arrives already created, and nothing here configures or
   * loads it.
   */
  public WebPageBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout webContainer, @NonNull ImageView icon, @NonNull ProgressBar progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.webContainer = webContainer;
    this.icon = icon;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  /**
   * Returns the outer ConstraintLayout, not webContainer.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
