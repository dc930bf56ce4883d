/*
 * Holds a loading panel under a ConstraintLayout root: a LottieAnimationView, an error image and
 * two AppCompatTextViews. An instance comes either from the constructor, with the views already in
 * hand, or from bind, which finds the four children by id under an existing root. bind checks the
 * ids in a fixed order and stops at the first absent one. It then turns that id into a resource
 * name for the exception message, so a caller never receives a partly filled holder.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import remote.control.tv.universal.forall.roku.R;

import strings.StringResolver;

public final class WifiLoadingBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatTextView btnTryToUseWifi;

  @NonNull public final LottieAnimationView loading;

  @NonNull public final ImageView loadingError;

  @NonNull public final AppCompatTextView loadingTx;

  public WifiLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnTryToUseWifi, @NonNull LottieAnimationView loading,
      @NonNull ImageView loadingError, @NonNull AppCompatTextView loadingTx) {
    this.rootView = rootView;
    this.btnTryToUseWifi = btnTryToUseWifi;
    this.loading = loading;
    this.loadingError = loadingError;
    this.loadingTx = loadingTx;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Expects a root that contains all four ids and is itself a ConstraintLayout. The cast runs only
   * after every lookup succeeds, so a wrong root type fails with ClassCastException, while a
   * missing child fails earlier with the exception below.
   */
  @NonNull
  public static WifiLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the id that failed. For example, if R.id.loading is absent, id equals R.id.loading
    // when the block exits, and loading_error and loading_tx are never looked up.
    missingId: {
      id = R.id.btn_try_to_use_wifi;
      AppCompatTextView btnTryToUseWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnTryToUseWifi == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_error;
      ImageView loadingError = ViewBindings.findChildViewById(rootView, id);
      if (loadingError == null) {
        break missingId;
      }

      id = R.id.loading_tx;
      AppCompatTextView loadingTx = ViewBindings.findChildViewById(rootView, id);
      if (loadingTx == null) {
        break missingId;
      }

      return new WifiLoadingBinding((ConstraintLayout) rootView, btnTryToUseWifi, loading,
          loadingError, loadingTx);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, and it throws Resources.NotFoundException if the id is not known to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the resolved prefix followed by that resource name. Throwing here means bind
    // either returns a holder with all four fields set or does not return at all.
    throw new NullPointerException(StringResolver.resolve("", "").concat(missingId));
  }
}
