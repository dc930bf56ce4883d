package cookies;

import androidx.activity.h_2;

import java.io.Serializable;
import java.util.ArrayList;

import text.StringDecoder;

/**
 * Класс куки-объекта
 */
public final class CookieData implements Serializable {
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode("", ""));
        builder.append(0L);
        builder.append(StringDecoder.decode("", ""));
        h_2.o(builder, domain, '\'', "", "");
        h_2.o(builder, path, '\'', "", "");
        h_2.o(builder, cookieName, '\'', "", "");
        builder.append(port);
        builder.append(StringDecoder.decode("", ""));
        builder.append(maxAge);
        builder.append(StringDecoder.decode("", ""));
        builder.append(0L);
        builder.append(StringDecoder.decode("", ""));
        builder.append("null'");
        builder.append(StringDecoder.decode("", ""));
        builder.append(cookieValue);
        builder.append('\'');
        builder.append(StringDecoder.decode("", ""));
        builder.append("null'");
        builder.append(StringDecoder.decode("", ""));
        h_2.o(builder, comment, '\'', "", "");
        h_2.o(builder, commentUrl, '\'', "", "");
        return builder.append(sameSite).append('\'').append(StringDecoder.decode("", "")).append("null'")
                .append(StringDecoder.decode("", "")).append(0)
                .append(StringDecoder.decode("", "")).append(expires)
                .append(StringDecoder.decode("", "")).append(cookies).append('}').toString();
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
    public ArrayList<CookieAttributes> cookies;
}
