/*
 * Runnable holding an SsdpDiscovery; when run, it casts the discovery's callback to
 * DiscoveryCallback and logs a resolved message through CommonUtils.
 */
package app.cast;

import strings.StringResolver;
import app.util.CommonUtils;

public final class DiscoveryStatusTask implements Runnable {

    public final SsdpDiscovery discovery;

    public DiscoveryStatusTask(SsdpDiscovery ssdpDiscovery) {
        this.discovery = ssdpDiscovery;
    }

    @Override
    public final void run() {
        ((DiscoveryCallback) discovery.callback).getClass();
        CommonUtils.logActivity(StringResolver.resolve("", ""));
    }
}
