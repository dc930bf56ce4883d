package app.device;

/** The key names of the Samsung TV WebSocket remote (samsung.remote.control) that the Samsung session sends. */
public enum CommandType {
    CMD_LOWER_B("KEY_POWER"),
    CMD_LOWER_C("KEY_VOLDOWN"),
    CMD_LOWER_D("KEY_VOLUP"),
    CMD_LOWER_E("KEY_RETURN"),
    CMD_LOWER_F("KEY_MUTE"),
    CMD_LOWER_G("KEY_HOME"),
    CMD_LOWER_H("KEY_REWIND"),
    CMD_LOWER_I("KEY_PAUSE"),
    CMD_LOWER_J("KEY_PLAY"),
    CMD_LOWER_K("KEY_FF"),
    CMD_LOWER_L("KEY_RIGHT"),
    CMD_LOWER_M("KEY_LEFT"),
    CMD_LOWER_N("KEY_UP"),
    CMD_LOWER_O("KEY_DOWN"),
    CMD_LOWER_P("KEY_ENTER"),
    CMD_LOWER_Q("KEY_STOP"),
    CMD_LOWER_R("KEY_CHUP"),
    CMD_LOWER_S("KEY_CHDOWN"),
    CMD_LOWER_T("KEY_GUIDE"),
    CMD_LOWER_U("KEY_1"),
    CMD_LOWER_V("KEY_2"),
    CMD_LOWER_W("KEY_3"),
    CMD_LOWER_X("KEY_4"),
    CMD_LOWER_Y("KEY_5"),
    CMD_LOWER_Z("KEY_6"),
    CMD_UPPER_A("KEY_7"),
    CMD_UPPER_B("KEY_8"),
    CMD_UPPER_C("KEY_9"),
    CMD_UPPER_D("KEY_0"),
    CMD_UPPER_E("KEY_PLUS100"),
    CMD_UPPER_F("KEY_RED"),
    CMD_UPPER_G("KEY_GREEN"),
    CMD_UPPER_H("KEY_YELLOW"),
    CMD_UPPER_I("KEY_CYAN");

    /** The key name the TV expects in a click command. */
    public final String command;

    CommandType(String command) {
        this.command = command;
    }
}
