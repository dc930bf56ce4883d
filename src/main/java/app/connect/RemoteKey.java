package app.connect;

/**
 * The keys of Roku's External Control Protocol (ECP, HTTP port 8060) that the Roku session sends:
 * a key press is POST {@code http://<ip><path><code>}; TEXT types one character as
 * {@code Lit_<character>}.
 */
public enum RemoteKey {
    KEY_00("PowerOff"),
    KEY_01("Back"),
    KEY_02("Info"),
    KEY_03("Home"),
    KEY_04("Up"),
    KEY_05("Down"),
    KEY_06("Left"),
    KEY_07("Right"),
    KEY_08("Select"),
    KEY_09("VolumeMute"),
    KEY_10("VolumeDown"),
    KEY_11("VolumeUp"),
    KEY_12("InstantReplay"),
    KEY_13("Search"),
    KEY_14("Rev"),
    KEY_15("Play"),
    KEY_16("Fwd"),
    KEY_17("Backspace"),
    TEXT(":8060/keypress", "Lit_");

    public final String path;
    public final String code;

    RemoteKey(String code) {
        this(":8060/keypress/", code);
    }

    RemoteKey(String path, String code) {
        this.path = path;
        this.code = code;
    }
}
