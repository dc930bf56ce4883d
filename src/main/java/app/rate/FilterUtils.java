/*
 * Name-matching helpers for CacheEntry items and plain strings. findMatch and findRegexMatch
 * return the first item whose name fits one of the channels, checked in channel order.
 * containsKeyword and matchesPattern test one string against regexes built around keywords or
 * prefixes, with both sides upper-cased. isNumericCode and isPrefixOnly test names against
 * StringTable.prefixes, and removeNumericEntries drops the items whose names are numeric codes.
 */
package app.rate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.strings.StringTable;
import model.CacheEntry;
import strings.StringResolver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilterUtils {

    /**
     * Channel order wins over list order: every item is tried against the first channel before any
     * item is tried against the second. The result is null when nothing matches, including when
     * either list is empty.
     */
    public static CacheEntry.CacheEntryItem findMatch(
            final ArrayList<CacheEntry.CacheEntryItem> itemsList,
            final List<String> channels
    ) {
        //try to find an item whose name equals a channel,
        //either as is or with the prefix and suffix added
        for (final String channel : channels) {
            for (final CacheEntry.CacheEntryItem actuatorConfig : itemsList) {
                if (actuatorConfig.name.equalsIgnoreCase(channel)
                        || actuatorConfig.name.equalsIgnoreCase(
                        StringResolver.resolve("", "") + channel + StringResolver.resolve("", ""))) {
                    return actuatorConfig;
                }
            }
        }
        return null;
    }

    public static CacheEntry.CacheEntryItem findRegexMatch(
            final ArrayList<CacheEntry.CacheEntryItem> itemsList,
            final List<String> channels,
            final List<String> splits
    ) {
        ArrayList<CacheEntry.CacheEntryItem> matchedChannels = new ArrayList<>();

        //items matching any channel so far are collected,
        //then the part of their name after the channel is checked against the splits
        for (String channel : channels) {
            // Channel and name are both upper-cased so the match ignores case. The channel text
            // goes into the regex unescaped, so any regex characters in it act as pattern syntax.
            channel = channel.toUpperCase();
            for (CacheEntry.CacheEntryItem item : itemsList) {
                final String name = item.name.toUpperCase();
                String matchingPattern = StringResolver.resolve("", "");
                matchingPattern += channel;
                matchingPattern += StringResolver.resolve("", "");
                if (name.matches(matchingPattern)) {
                    matchedChannels.add(item);
                }
            }
            for (String separator : splits) {
                separator = separator.toUpperCase();
                for (final CacheEntry.CacheEntryItem item : matchedChannels) {
                    final String name = item.name.toUpperCase();
                    // The split pattern is matched against the text after the last occurrence of
                    // the channel. For channel ABC and name XABC12, lastIndexOf gives 1, so the
                    // remainder starts at index 4 and is "12".
                    String rest = name.substring(name.lastIndexOf(channel) + channel.length());
                    if (rest.matches(StringResolver.resolve("", "") + separator)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True only for an Activity that is neither finishing nor destroyed; any other Context, such
     * as an application context, or null gives false.
     */
    public static boolean isActivityAlive(final Context activity) {
        return activity instanceof Activity && !((Activity) activity).isFinishing()
                && !((Activity) activity).isDestroyed();
    }

    public static boolean containsKeyword(String input, List<String> keywords) {
        // An empty input or an empty keyword list returns false without looping. Otherwise an
        // exact case-insensitive match, or the upper-cased regex built around a keyword, returns
        // true.
        if (!TextUtils.isEmpty(input) && !keywords.isEmpty()) {
            for (String it : keywords) {
                if (input.equalsIgnoreCase(it) || input.toUpperCase().matches(
                        StringResolver.resolve("", "") + it.toUpperCase() + StringResolver.resolve("", ""))) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean matchesPattern(String targetData,
                                         final List<String> prefixPatterns,
                                         final List<String> suffixPatterns) {
        // A true result needs both a prefix match and a suffix match on the remainder, so this
        // returns false whenever either pattern list is empty.
        if (!TextUtils.isEmpty(targetData) && (!prefixPatterns.isEmpty() || !suffixPatterns.isEmpty())) {
            targetData = targetData.toUpperCase();

            for (String pref : prefixPatterns) {
                pref = pref.toUpperCase();
                String newString = StringResolver.resolve("", "") + pref + StringResolver.resolve("", "");
                if (targetData.matches(newString)) {
                    for (String suff : suffixPatterns) {
                        suff = suff.toUpperCase();
                        // The suffix pattern is matched against the text after the last occurrence
                        // of the prefix. For prefix TV and target MYTV5, the remainder starts at
                        // index 4 and is "5".
                        String result = targetData.substring(targetData.lastIndexOf(pref) + pref.length());
                        if (result.matches(StringResolver.resolve("", "") + suff)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Accepts names that are all digits, or that start with one of StringTable.prefixes and are
     * all digits once that prefix is removed. With a prefix X, for example, X123 passes and X12A
     * fails.
     */
    public static boolean isNumericCode(String itemName) {
        if (TextUtils.isEmpty(itemName)) {
            return false;
        }
        itemName = itemName.toUpperCase();

        if (!TextUtils.isEmpty(itemName) && TextUtils.isDigitsOnly(itemName)) {
            return true;
        }

        List<String> values = StringTable.values;

        for (String prefix : StringTable.prefixes) {
            if (itemName.startsWith(prefix)) {
                // replace removes every occurrence of the prefix, not just the leading one. Only
                // the first prefix that matches decides the result; later prefixes are never
                // tried.
                itemName = itemName.replace(prefix, "");
                return (!TextUtils.isEmpty(itemName) && TextUtils.isDigitsOnly(itemName));
            }
        }

        return false;
    }

    public static boolean isPrefixOnly(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            packageName = packageName.toUpperCase();
        }
        List<String> values = StringTable.values;

        for (String prefix : StringTable.prefixes) {
            // The name must start with the prefix, and what is left after every occurrence of the
            // prefix is removed must equal the resolved string.
            if (packageName.startsWith(prefix)
                    && packageName.replace(prefix, "").equals(StringResolver.resolve("", ""))) {
                return true;
            }
        }

        return false;
    }

    public static void removeNumericEntries(ArrayList<CacheEntry.CacheEntryItem> remoteConfigs) {
        if (remoteConfigs.isEmpty()) {
            return;
        }
        // Removing through the iterator edits the list in place and avoids the
        // ConcurrentModificationException a for-each removal would throw.
        Iterator<CacheEntry.CacheEntryItem> iterator = remoteConfigs.iterator();
        while (iterator.hasNext()) {
            CacheEntry.CacheEntryItem entry = iterator.next();
            if (isNumericCode(entry.name)) {
                iterator.remove();
            }
        }
    }
}
