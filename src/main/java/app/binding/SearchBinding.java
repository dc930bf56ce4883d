/*
 * Holds a search screen's back icon, EditText input, clear icon and result RecyclerView under a
 * LinearLayout root as one ViewBinding; the constructor stores them and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  /**
   * No text watcher is attached here, so filtering the results as the user types is up to the
   * binding's user.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final RecyclerView resultList;

  public SearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull EditText searchInput, @NonNull ImageView clearIcon,
      @NonNull RecyclerView resultList) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.searchInput = searchInput;
    this.clearIcon = clearIcon;
    this.resultList = resultList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
