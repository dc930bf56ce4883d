/*
 * Holds the views of a large panel: a ConstraintLayout root, two further ConstraintLayouts, a
 * LinearLayout, three images, twelve Space views and ten AppCompatTextViews. The Space views only
 * reserve gaps in the layout and draw nothing, yet they are kept as fields like the rest. Every
 * reference is fixed in the constructor. getRoot returns the root for a host to attach, and
 * nothing here sets text, images or visibility.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MainPanelBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout secondaryLayout;

  @NonNull public final ImageView imageOne;

  @NonNull public final ImageView imageTwo;

  @NonNull public final ImageView imageThree;

  @NonNull public final ConstraintLayout tertiaryLayout;

  @NonNull public final LinearLayout linearLayout;

  /**
   * spaceOne to spaceTwelve are numbered by their order among the constructor arguments. The
   * number is the only link between a field and a view, so reordering the call reassigns them
   * without any error.
   */
  @NonNull public final Space spaceOne;

  @NonNull public final Space spaceTwo;

  @NonNull public final Space spaceThree;

  @NonNull public final Space spaceFour;

  @NonNull public final Space spaceFive;

  @NonNull public final Space spaceSix;

  @NonNull public final Space spaceSeven;

  @NonNull public final Space spaceEight;

  @NonNull public final Space spaceNine;

  @NonNull public final Space spaceTen;

  @NonNull public final Space spaceEleven;

  @NonNull public final Space spaceTwelve;

  /**
   * textOne to textTen follow the same rule. Their numbers reflect argument order alone, so code
   * that sets text on, say, textFour depends on the caller having passed the intended view fourth
   * among the texts.
   */
  @NonNull public final AppCompatTextView textOne;

  @NonNull public final AppCompatTextView textTwo;

  @NonNull public final AppCompatTextView textThree;

  @NonNull public final AppCompatTextView textFour;

  @NonNull public final AppCompatTextView textFive;

  @NonNull public final AppCompatTextView textSix;

  @NonNull public final AppCompatTextView textSeven;

  @NonNull public final AppCompatTextView textEight;

  @NonNull public final AppCompatTextView textNine;

  @NonNull public final AppCompatTextView textTen;

  public MainPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout secondaryLayout, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull ConstraintLayout tertiaryLayout, @NonNull LinearLayout linearLayout,
      @NonNull Space spaceOne, @NonNull Space spaceTwo, @NonNull Space spaceThree,
      @NonNull Space spaceFour, @NonNull Space spaceFive, @NonNull Space spaceSix,
      @NonNull Space spaceSeven, @NonNull Space spaceEight, @NonNull Space spaceNine,
      @NonNull Space spaceTen, @NonNull Space spaceEleven, @NonNull Space spaceTwelve,
      @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo,
      @NonNull AppCompatTextView textThree, @NonNull AppCompatTextView textFour,
      @NonNull AppCompatTextView textFive, @NonNull AppCompatTextView textSix,
      @NonNull AppCompatTextView textSeven, @NonNull AppCompatTextView textEight,
      @NonNull AppCompatTextView textNine, @NonNull AppCompatTextView textTen) {
    this.rootView = rootView;
    this.secondaryLayout = secondaryLayout;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.tertiaryLayout = tertiaryLayout;
    this.linearLayout = linearLayout;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.spaceThree = spaceThree;
    this.spaceFour = spaceFour;
    this.spaceFive = spaceFive;
    this.spaceSix = spaceSix;
    this.spaceSeven = spaceSeven;
    this.spaceEight = spaceEight;
    this.spaceNine = spaceNine;
    this.spaceTen = spaceTen;
    this.spaceEleven = spaceEleven;
    this.spaceTwelve = spaceTwelve;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
  }

  /**
   * Returns the field set from the first constructor argument, rootView, and not either of the
   * other ConstraintLayout fields.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
