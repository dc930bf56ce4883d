package device.state;

import androidx.activity.h_2;
import androidx.appcompat.widget.BuilderEndings;

import strings.StringResolver;

public final class DeviceInfo {
    public String ipAddress;
    public String modelName;
    public String uuid;
    public String friendlyName;
    public String serialNumber;
    public String macAddress;
    public String firmware;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringResolver.resolve("", ""));
        h_2.o(sb, ipAddress, '\'', "", "");
        sb.append(modelName);
        sb.append('\'');
        sb.append(StringResolver.resolve("", ""));
        sb.append("null'");
        sb.append(StringResolver.resolve("", ""));
        h_2.o(sb, uuid, '\'', "", "");
        h_2.o(sb, friendlyName, '\'', "", "");
        h_2.o(sb, serialNumber, '\'', "", "");
        h_2.o(sb, macAddress, '\'', "", "");
        return BuilderEndings.appendAndBuild(sb, firmware, "'}");
    }
}
