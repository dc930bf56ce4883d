package com.apm.insight.e.b;

import strings.StringResolver;

/** The app's shared hidden-string helper (shrunk name): resolves four pairs whose messages are gone. */
public final class c_2 {

    private c_2() {
    }

    public static void c(String text1, String key1, String text2, String key2, String text3, String key3,
            String text4, String key4) {
        StringResolver.resolve(text1, key1);
        StringResolver.resolve(text2, key2);
        StringResolver.resolve(text3, key3);
        StringResolver.resolve(text4, key4);
    }
}
