/*
 * Six shared constants carry the integer codes 0 through 5, and each exposes its number through
 * getValue as an nm.ProtocolEnum.
 */
package mediaremote;

import java.io.Serializable;

public final class PlaybackState implements nm.ProtocolEnum, Serializable {
    public static final PlaybackState ZERO;
    public static final PlaybackState ONE;
    public static final PlaybackState TWO;
    public static final PlaybackState THREE;
    public static final PlaybackState FOUR;
    public static final PlaybackState FIVE;
    /**
     * The code getValue returns; because the constructor is public, instances outside the six
     * constants can carry other values.
     */
    public final int value;

    static {
        ZERO = new PlaybackState(0);
        ONE = new PlaybackState(1);
        TWO = new PlaybackState(2);
        THREE = new PlaybackState(3);
        FOUR = new PlaybackState(4);
        FIVE = new PlaybackState(5);
    }

    public PlaybackState(final int n) {
        this.value = n;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
