/*
 * Holds one SSDP device as seen on the network. The constructor keeps the responder's address and
 * raw response text, and extractHeader pulls four header values out of that text into final
 * fields. parseDescription is called separately with an XML description document and fills the
 * remaining descriptive fields from matching element names, so those fields stay null until it
 * runs. toString lists every field, each quoted with single quotes.
 */
package app.cast;

import android.util.Xml;

import androidx.appcompat.widget.BuilderEndings;

import strings.StringResolver;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SsdpDevice {

    public String baseUrl;
    public String deviceType;
    public String friendlyName;
    /**
     * Responder address exactly as the caller passed it.
     */
    public final String host;
    public String iconUrl;
    public final String location;
    public String manufacturer;
    public String modelName;
    public String modelNumber;
    public String presentationUrl;
    /**
     * Raw response text; the four header fields are substrings of it.
     */
    public final String response;
    public String serialNumber;
    public String serviceType;
    public final String server;
    /**
     * Last XML passed to parseDescription, kept even if parsing it fails.
     */
    public String xmlDescription;
    public String udn;
    public final String usn;
    public final String searchTarget;

    /**
     * A header missing from resp yields an empty string here, not null.
     */
    public SsdpDevice(String ip, String resp) {
        response = resp;
        host = ip;
        usn = extractHeader(resp, StringResolver.resolve("", ""));
        location = extractHeader(resp, StringResolver.resolve("", ""));
        server = extractHeader(resp, StringResolver.resolve("", ""));
        searchTarget = extractHeader(resp, StringResolver.resolve("", ""));
    }

    /**
     * Returns the text after the first occurrence of name, up to the next CRLF. The match is
     * case-sensitive and can hit inside another header's value. Example: for resp "ST: x\r\nUSN:
     * y\r\n" and name "USN: ", the name starts at index 7, the value starts at 12, and the CRLF is
     * at 13, giving "y". A missing name gives "". If the name is found but no CRLF follows it,
     * substring is given -1 as its end and throws.
     */
    public static String extractHeader(String resp, String name) {
        int httpStartIndex = resp.indexOf(name);
        return httpStartIndex != -1 ? resp.substring(
                httpStartIndex + name.length(),
                resp.indexOf("\r\n", httpStartIndex + name.length()))
                : "";
    }

    /**
     * Stores the XML, then walks it with a pull parser. For each start tag whose name equals one
     * of the resolved element names, nextText reads that element's text into the matching field.
     * Repeated elements overwrite earlier values, so the last one wins. An element holding child
     * tags makes nextText throw, which ends the parse.
     */
    public final void parseDescription(String abstractSsdpDiscovery) {
        xmlDescription = abstractSsdpDiscovery;
        try {
            XmlPullParser pullDescriptionParser = Xml.newPullParser();
            pullDescriptionParser.setInput(new StringReader(abstractSsdpDiscovery));
            // After nextText the parser sits on the element's END_TAG, and next() moves past it.
            for (int pullDescriptionEvent = pullDescriptionParser.getEventType(); pullDescriptionEvent != XmlPullParser.END_DOCUMENT; pullDescriptionEvent = pullDescriptionParser.next()) {
                switch (pullDescriptionEvent) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // The names are tested in order and the first match wins. A tag that
                        // matches none is ignored, but its children are still visited as the loop
                        // continues.
                        if (StringResolver.resolve("", "").equals(pullDescriptionParser.getName())) {
                            manufacturer = pullDescriptionParser.nextText();
                            break;
                        } else if (StringResolver.resolve("", "").equals(pullDescriptionParser.getName())) {
                            friendlyName = pullDescriptionParser.nextText();
                            break;
                        } else if (StringResolver.resolve("", "").equals(pullDescriptionParser.getName())) {
                            modelName = pullDescriptionParser.nextText();
                            break;
                        } else if (StringResolver.resolve("", "").equals(pullDescriptionParser.getName())) {
                            modelNumber = pullDescriptionParser.nextText();
                            break;
                        } else if (StringResolver.resolve("", "").equals(pullDescriptionParser.getName())) {
                            serialNumber = pullDescriptionParser.nextText();
                            break;
                        } else if (StringResolver.resolve("", "").equals(pullDescriptionParser.getName())) {
                            udn = pullDescriptionParser.nextText();
                            break;
                        } else if (StringResolver.resolve("", "").equals(pullDescriptionParser.getName())) {
                            deviceType = pullDescriptionParser.nextText();
                            break;
                        } else if (StringResolver.resolve("", "").equals(pullDescriptionParser.getName())) {
                            presentationUrl = pullDescriptionParser.nextText();
                            break;
                        } else if (StringResolver.resolve("", "").equals(pullDescriptionParser.getName())) {
                            baseUrl = pullDescriptionParser.nextText();
                            break;
                        } else if (StringResolver.resolve("", "").equals(pullDescriptionParser.getName())) {
                            iconUrl = pullDescriptionParser.nextText();
                            break;
                        } else if (StringResolver.resolve("", "").equals(pullDescriptionParser.getName())) {
                            serviceType = pullDescriptionParser.nextText();
                            break;
                        } else {
                            break;
                        }
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // On malformed XML or a read error, parsing stops; fields set before the error keep
            // their new values and the rest are left as they were.
            e.printStackTrace();
        }
    }

    @Override
    public final String toString() {
        // Starts with a resolved prefix, appends each field through StringHelpers using a
        // single-quote character, and BuilderEndings adds serviceType and the closing "'}".
        StringBuilder builder = new StringBuilder();
        builder.append(StringResolver.resolve("", ""));
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, host, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, response, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, usn, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, location, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, server, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, searchTarget, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, xmlDescription, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, friendlyName, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, manufacturer, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, modelName, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, modelNumber, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, serialNumber, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, udn, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, deviceType, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, presentationUrl, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, baseUrl, '\'', "", "");
        androidx.activity.StringHelpers.appendValueQuoteAndLabel(builder, iconUrl, '\'', "", "");
        return BuilderEndings.appendAndBuild(builder, serviceType, "'}");
    }
}
