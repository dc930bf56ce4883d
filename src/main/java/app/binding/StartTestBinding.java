/*
 * Builds a binding for a start-test notice layout, either from views already found or, through
 * bind, by looking up each required child id under a given root. bind checks the ids one at a time
 * and remembers the last one tried. On the first missing view it jumps out of the labeled block
 * and throws a NullPointerException naming that resource. Only when every lookup succeeds does it
 * cast the root to ConstraintLayout and construct the binding, and getRoot returns that root.
 */
package app.binding;

import strings.StringResolver;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import remote.control.tv.universal.forall.roku.R;

public final class StartTestBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View mask;

  @NonNull
  public final AppCompatTextView noticeDesc;

  @NonNull
  public final AppCompatTextView noticeTitle;

  @NonNull
  public final View space1;

  @NonNull
  public final View space11;

  @NonNull
  public final View space2;

  @NonNull
  public final View space3;

  @NonNull
  public final View space4;

  @NonNull
  public final View space5;

  @NonNull
  public final AppCompatTextView startTestButton;

  public StartTestBinding(@NonNull ConstraintLayout rootView, @NonNull View mask,
      @NonNull AppCompatTextView noticeDesc, @NonNull AppCompatTextView noticeTitle,
      @NonNull View space1, @NonNull View space11, @NonNull View space2, @NonNull View space3,
      @NonNull View space4, @NonNull View space5, @NonNull AppCompatTextView startTestButton) {
    this.rootView = rootView;
    this.mask = mask;
    this.noticeDesc = noticeDesc;
    this.noticeTitle = noticeTitle;
    this.space1 = space1;
    this.space11 = space11;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.startTestButton = startTestButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a ConstraintLayout that contains every listed id; a root of another
   * type passes all the lookups but fails at the final cast with a ClassCastException.
   */
  @NonNull
  public static StartTestBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id so a missing view can be reported by name
    missingId: {
      // img and img2 are looked up and null-checked like the rest, so a layout lacking either
      // makes bind throw, even though the constructor call below takes neither.
      id = R.id.img;
      ImageView img = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.img);
      if (img == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.img2);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.mask2;
      // An untyped View lookup needs no cast, so any view type with this id is accepted; the typed
      // lookups throw ClassCastException if their id belongs to a different widget class.
      View mask2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mask2);
      if (mask2 == null) {
        break missingId;
      }

      id = R.id.notice_des;
      AppCompatTextView noticeDes = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.notice_des);
      if (noticeDes == null) {
        break missingId;
      }

      id = R.id.notice_title;
      AppCompatTextView noticeTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.notice_title);
      if (noticeTitle == null) {
        break missingId;
      }

      id = R.id.space1;
      View space1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.space1);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space11;
      View space11 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.space11);
      if (space11 == null) {
        break missingId;
      }

      id = R.id.space2;
      View space2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.space2);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      View space3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.space3);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space4;
      View space4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.space4);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.space5;
      View space5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.space5);
      if (space5 == null) {
        break missingId;
      }

      id = R.id.start_test;
      AppCompatTextView startTest = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.start_test);
      if (startTest == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; mask2 fills the mask field, and the
      // root is cast to ConstraintLayout here.
      return new StartTestBinding((ConstraintLayout) rootView, mask2, noticeDes, noticeTitle, space1, space11, space2, space3, space4, space5, startTest);
    }
    // Runs only after a break; getResourceName turns the recorded id into its full name, so for
    // R.id.space3 the name ends in id/space3.
    String resourceName = rootView.getResources().getResourceName(id);
    // The message prefix comes from StringResolver, and the resource name is appended after it
    // with concat.
    throw new NullPointerException(StringResolver.resolve("", "").concat(resourceName));
  }
}
