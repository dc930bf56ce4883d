// Stand-in for an internal class of the InMobi ads SDK (not served by any registry): the one
// member the app's callback runnable calls. It receives a result and does nothing with it.
package com.inmobi.media;

public class Q7 {
    public static void y(Q7 target, boolean result) {
    }
}
