/*
 * Holds the My remotes tab's views as final fields, filled once by the constructor: the
 * saved-remotes list, the empty state with its add controls, and the Roku and Samsung shortcuts
 * with their labels. getRoot returns the LinearLayout given first.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The My remotes tab (fragment_home): saved remotes grid, empty state and brand shortcuts. */
public final class HomeBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final AppCompatTextView addBt;

  @NonNull public final LinearLayout addImgLayout;

  @NonNull public final LinearLayout emptyLayout;

  @NonNull public final ImageView ivIap;

  @NonNull public final LinearLayout llRemote;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final LinearLayout roku;

  @NonNull public final LinearLayout samsung;

  @NonNull public final AppCompatTextView testFullAdd;

  @NonNull public final AppCompatTextView titleTv;

  @NonNull public final TextView tvAdd;

  @NonNull public final TextView tvRoku;

  @NonNull public final TextView tvSamsung;

  /**
   * All fourteen arguments are stored as given, in field order. The caller must find and cast each
   * view, since nothing here looks them up or checks them.
   */
  public HomeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView addBt,
      @NonNull LinearLayout addImgLayout, @NonNull LinearLayout emptyLayout,
      @NonNull ImageView ivIap, @NonNull LinearLayout llRemote,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout roku,
      @NonNull LinearLayout samsung, @NonNull AppCompatTextView testFullAdd,
      @NonNull AppCompatTextView titleTv, @NonNull TextView tvAdd, @NonNull TextView tvRoku,
      @NonNull TextView tvSamsung) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.addImgLayout = addImgLayout;
    this.emptyLayout = emptyLayout;
    this.ivIap = ivIap;
    this.llRemote = llRemote;
    this.recyclerView = recyclerView;
    this.roku = roku;
    this.samsung = samsung;
    this.testFullAdd = testFullAdd;
    this.titleTv = titleTv;
    this.tvAdd = tvAdd;
    this.tvRoku = tvRoku;
    this.tvSamsung = tvSamsung;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root that hosts the tab's whole view hierarchy.
    return rootView;
  }
}
