/*
 * Plain holder of a device's network and identity strings, whose toString builds one labelled,
 * single-quoted text through StringHelpers and BuilderEndings.
 */
package device.state;

import androidx.activity.StringHelpers;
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
        // The helper writes ipAddress with its quote and the next label, while modelName's value
        // and closing quote are appended by hand.
        StringHelpers.appendValueQuoteAndLabel(sb, ipAddress, '\'', "", "");
        sb.append(modelName);
        sb.append('\'');
        sb.append(StringResolver.resolve("", ""));
        // A literal null' is written here in place of a field, so this position never shows a
        // stored value.
        sb.append("null'");
        sb.append(StringResolver.resolve("", ""));
        StringHelpers.appendValueQuoteAndLabel(sb, uuid, '\'', "", "");
        StringHelpers.appendValueQuoteAndLabel(sb, friendlyName, '\'', "", "");
        StringHelpers.appendValueQuoteAndLabel(sb, serialNumber, '\'', "", "");
        StringHelpers.appendValueQuoteAndLabel(sb, macAddress, '\'', "", "");
        // firmware is written last, and the helper appends the closing quote and brace and returns
        // the finished string.
        return BuilderEndings.appendAndBuild(sb, firmware, "'}");
    }
}
