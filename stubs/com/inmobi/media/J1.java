// Stand-in for an internal class of the InMobi ads SDK (not served by any registry): the member the
// app's task runnable (PooledTaskRunnable) calls. InMobi loads nothing here, so it has nothing to pass on.
package com.inmobi.media;

public class J1 {
}
