/*
 * Holds the views of the cast tab's home panel in final fields, so callers reach them without
 * lookups. The constructor only stores what it is given, and getRoot hands back the outer
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The cast tab's home panel (include_cast_home in fragment_casts): mirror, media and web entries. */
public final class HeaderItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final LinearLayout adCardLayout;

  @NonNull public final LinearLayout llAudio;

  @NonNull public final LinearLayout llPhoto;

  @NonNull public final LinearLayout llSearchImage;

  @NonNull public final LinearLayout llVideo;

  @NonNull public final RelativeLayout rlBrowser;

  @NonNull public final RelativeLayout rlIptv;

  @NonNull public final RelativeLayout rlYoutube;

  @NonNull public final ConstraintLayout screenMirror;

  @NonNull public final ScrollView scrollView;

  /**
   * Takes every view ready-made and looks nothing up. Whoever builds this must pass views from the
   * same inflated panel, and none may be null.
   */
  public HeaderItemBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout adCardLayout,
      @NonNull LinearLayout llAudio, @NonNull LinearLayout llPhoto,
      @NonNull LinearLayout llSearchImage, @NonNull LinearLayout llVideo,
      @NonNull RelativeLayout rlBrowser, @NonNull RelativeLayout rlIptv,
      @NonNull RelativeLayout rlYoutube, @NonNull ConstraintLayout screenMirror,
      @NonNull ScrollView scrollView) {
    this.rootLayout = rootLayout;
    this.adCardLayout = adCardLayout;
    this.llAudio = llAudio;
    this.llPhoto = llPhoto;
    this.llSearchImage = llSearchImage;
    this.llVideo = llVideo;
    this.rlBrowser = rlBrowser;
    this.rlIptv = rlIptv;
    this.rlYoutube = rlYoutube;
    this.screenMirror = screenMirror;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // rootLayout serves as the root, so getRoot and the rootLayout field give the same view.
    return rootLayout;
  }
}
