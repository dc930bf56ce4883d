package nm;

/** A remote-protocol enum value: the int it is sent as (mediaremote.PlaybackState). */
public interface e_2 {
    int getValue();
}
