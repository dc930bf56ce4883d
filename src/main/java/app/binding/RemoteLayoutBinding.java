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

public final class RemoteLayoutBinding implements ViewBinding {
  @NonNull public final NestedScrollView rootView;

  @NonNull public final RoundKeyView keyPower;

  @NonNull public final CardView cardView;

  @NonNull public final ChannelView channelView;

  @NonNull public final RoundKeyView keyVolumeUp;

  @NonNull public final RoundKeyView keyVolumeDown;

  @NonNull public final RoundKeyView keyMute;

  @NonNull public final RoundKeyView keyInput;

  @NonNull public final RoundKeyView keyHome;

  @NonNull public final RoundKeyView keyBack;

  @NonNull public final MenuView menuView;

  @NonNull public final RoundKeyView keyOk;

  @NonNull public final Space spaceOne;

  @NonNull public final Space spaceTwo;

  @NonNull public final Space spaceThree;

  @NonNull public final Space spaceFour;

  @NonNull public final Space spaceFive;

  @NonNull public final Space spaceSix;

  @NonNull public final Space spaceSeven;

  @NonNull public final Space spaceEight;

  @NonNull public final Space spaceNine;

  @NonNull public final ChannelView secondChannelView;

  public RemoteLayoutBinding(@NonNull NestedScrollView rootView, @NonNull RoundKeyView keyPower,
      @NonNull CardView cardView, @NonNull ChannelView channelView,
      @NonNull RoundKeyView keyVolumeUp, @NonNull RoundKeyView keyVolumeDown,
      @NonNull RoundKeyView keyMute, @NonNull RoundKeyView keyInput,
      @NonNull RoundKeyView keyHome, @NonNull RoundKeyView keyBack, @NonNull MenuView menuView,
      @NonNull RoundKeyView keyOk, @NonNull Space spaceOne, @NonNull Space spaceTwo,
      @NonNull Space spaceThree, @NonNull Space spaceFour, @NonNull Space spaceFive,
      @NonNull Space spaceSix, @NonNull Space spaceSeven, @NonNull AppCompatTextView extraText,
      @NonNull Space spaceEight, @NonNull Space spaceNine,
      @NonNull ChannelView secondChannelView) {
    this.rootView = rootView;
    this.keyPower = keyPower;
    this.cardView = cardView;
    this.channelView = channelView;
    this.keyVolumeUp = keyVolumeUp;
    this.keyVolumeDown = keyVolumeDown;
    this.keyMute = keyMute;
    this.keyInput = keyInput;
    this.keyHome = keyHome;
    this.keyBack = keyBack;
    this.menuView = menuView;
    this.keyOk = keyOk;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.spaceThree = spaceThree;
    this.spaceFour = spaceFour;
    this.spaceFive = spaceFive;
    this.spaceSix = spaceSix;
    this.spaceSeven = spaceSeven;
    this.spaceEight = spaceEight;
    this.spaceNine = spaceNine;
    this.secondChannelView = secondChannelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
