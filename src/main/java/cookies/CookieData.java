/*
 * Serializable record of a cookie's fields plus a second group of stream fields, all public and
 * set directly by callers. toString walks a fixed sequence and puts a label from
 * StringResolver.decode before each slot. It covers only the fields from domain to cookies; type,
 * url, source, number, title, detail, caption and variants are never printed.
 */
package cookies;

import androidx.activity.StringHelpers;

import java.io.Serializable;
import java.util.ArrayList;

import strings.StringResolver;

/**
 * Класс куки-объекта
 */
public final class CookieData implements Serializable {
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringResolver.decode("", ""));
        // This slot always prints the constant 0, not a field value.
        builder.append(0L);
        builder.append(StringResolver.decode("", ""));
        StringHelpers.appendValueQuoteAndLabel(builder, domain, '\'', "", "");
        StringHelpers.appendValueQuoteAndLabel(builder, path, '\'', "", "");
        StringHelpers.appendValueQuoteAndLabel(builder, cookieName, '\'', "", "");
        builder.append(port);
        builder.append(StringResolver.decode("", ""));
        builder.append(maxAge);
        builder.append(StringResolver.decode("", ""));
        builder.append(0L);
        builder.append(StringResolver.decode("", ""));
        builder.append("null'");
        builder.append(StringResolver.decode("", ""));
        // cookieValue is appended directly rather than through StringHelpers, and its closing
        // single quote is added by hand.
        builder.append(cookieValue);
        builder.append('\'');
        builder.append(StringResolver.decode("", ""));
        builder.append("null'");
        builder.append(StringResolver.decode("", ""));
        StringHelpers.appendValueQuoteAndLabel(builder, comment, '\'', "", "");
        StringHelpers.appendValueQuoteAndLabel(builder, commentUrl, '\'', "", "");
        // ArrayList's toString prints the cookies list by calling each element's toString, so
        // every nested CookieAttributes shows its own fields. If the list is null, StringBuilder
        // appends the text null.
        return builder.append(sameSite).append('\'').append(StringResolver.decode("", "")).append("null'")
                .append(StringResolver.decode("", "")).append(0)
                .append(StringResolver.decode("", "")).append(expires)
                .append(StringResolver.decode("", "")).append(cookies).append('}').toString();
    }

    public String domain;
    public String path;
    public String cookieName;
    public int port;
    public int maxAge;
    public long expires;
    public String cookieValue;
    public String comment;
    public String commentUrl;
    public String sameSite;
    /**
     * Nested attribute sets for this cookie, printed at the end of toString.
     */
    public ArrayList<CookieAttributes> cookies;
    // The stream a page offers (StreamParser): its kind, address, where it comes from and its labels
    public int type;
    public String url;
    public String source;
    public long number;
    public String title;
    public String detail;
    public String caption;
    public ArrayList<CookieAttributes> variants;
}
