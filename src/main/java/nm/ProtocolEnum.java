package nm;

/** A remote-protocol enum value: the int it is sent as (mediaremote.PlaybackState). */
public interface ProtocolEnum {
    int getValue();
}
