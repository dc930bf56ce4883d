/*
 * Holds remote key views under a NestedScrollView root, which lets the key area scroll vertically
 * when it does not fit. The fields are eight RoundKeyView keys, two ChannelView controls, a
 * MenuView, a CardView and nine Space views, all handed in by the caller and kept final. Nothing
 * here attaches listeners or sends anything; other code does that through these references.
 * getRoot returns the scroll view.
 */
package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import remote.control.tv.universal.forall.roku.widget.ChannelView;
import remote.control.tv.universal.forall.roku.widget.MenuView;
import remote.control.tv.universal.forall.roku.widget.RoundKeyView;

/** The keys of the IR remote screen (layout_remote_keys), named after the keys they are. */
public final class RemoteLayoutBinding implements ViewBinding {
  @NonNull public final NestedScrollView rootView;

  @NonNull public final RoundKeyView back;

  @NonNull public final CardView cardView;

  /**
   * channel and volume share the ChannelView type. Their constructor positions, fourth and last,
   * alone decide which view each field holds.
   */
  @NonNull public final ChannelView channel;

  @NonNull public final RoundKeyView home;

  @NonNull public final RoundKeyView input;

  @NonNull public final RoundKeyView menu;

  @NonNull public final RoundKeyView more;

  @NonNull public final RoundKeyView mute;

  @NonNull public final RoundKeyView num;

  /**
   * menuView is a MenuView, separate from the RoundKeyView field menu. The two are different
   * views, so wiring one does not affect the other.
   */
  @NonNull public final MenuView menuView;

  @NonNull public final RoundKeyView power;

  /**
   * spaceOne to spaceNine are numbered by argument order only. They reserve gaps in the layout and
   * draw nothing.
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

  @NonNull public final ChannelView volume;

  /**
   * Arguments are matched to fields by position. With eight RoundKeyView arguments in one run, a
   * misordered call compiles and wires, for instance, the mute view into the power field.
   */
  public RemoteLayoutBinding(@NonNull NestedScrollView rootView, @NonNull RoundKeyView back,
      @NonNull CardView cardView, @NonNull ChannelView channel,
      @NonNull RoundKeyView home, @NonNull RoundKeyView input,
      @NonNull RoundKeyView menu, @NonNull RoundKeyView more,
      @NonNull RoundKeyView mute, @NonNull RoundKeyView num, @NonNull MenuView menuView,
      @NonNull RoundKeyView power, @NonNull Space spaceOne, @NonNull Space spaceTwo,
      @NonNull Space spaceThree, @NonNull Space spaceFour, @NonNull Space spaceFive,
      @NonNull Space spaceSix, @NonNull Space spaceSeven, @NonNull AppCompatTextView extraText,
      @NonNull Space spaceEight, @NonNull Space spaceNine,
      @NonNull ChannelView volume) {
    this.rootView = rootView;
    this.back = back;
    this.cardView = cardView;
    this.channel = channel;
    this.home = home;
    this.input = input;
    this.menu = menu;
    this.more = more;
    this.mute = mute;
    this.num = num;
    this.menuView = menuView;
    this.power = power;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.spaceThree = spaceThree;
    this.spaceFour = spaceFour;
    this.spaceFive = spaceFive;
    this.spaceSix = spaceSix;
    this.spaceSeven = spaceSeven;
    this.spaceEight = spaceEight;
    this.spaceNine = spaceNine;
    this.volume = volume;
  }

  /**
   * Returns the NestedScrollView, so a host attaching this root gets the scrolling container
   * rather than the key grid inside it.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
