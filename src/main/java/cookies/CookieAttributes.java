/*
 * Serializable holder of one set of attribute values in public fields. Its toString passes key,
 * value, secure, suffix, httpOnly and prefix, in that order, to helpers from StringHelpers,
 * TextHelpers and BuilderEndings.
 */
package cookies;

import androidx.activity.StringHelpers;
import androidx.appcompat.widget.TextHelpers;
import androidx.appcompat.widget.BuilderEndings;

import java.io.Serializable;

import strings.StringResolver;

/**
 * Класс атрибутов
 */
public final class CookieAttributes implements Serializable {
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringResolver.decode("", ""));
        StringHelpers.appendValueQuoteAndLabel(builder, key, '\'', "", "");
        StringHelpers.appendValueQuoteAndLabel(builder, value, '\'', "", "");
        TextHelpers.appendFlagAndLabel(builder, secure, "", "");
        StringHelpers.appendValueQuoteAndLabel(builder, suffix, '\'', "", "");
        return BuilderEndings.appendAndBuild(builder.append(httpOnly).append('\'').append(StringResolver.decode("", "")), prefix, "'}");
    }

    // A variant of a stream (StreamParser): its address and where it comes from
    public String url;
    public String source;
    public boolean hasUrl;
    public boolean secure;
    /**
     * key, value and suffix start as empty strings, not null, so toString has text for them unless
     * a caller assigns null.
     */
    public String key = "";
    public String value = "";
    public String suffix = "";
    public boolean httpOnly;
    /**
     * The only constructor sets prefix to the empty string, and the field is final, so every
     * instance keeps it empty.
     */
    public final String prefix;

    public CookieAttributes() {
        prefix = "";
    }
}
