/*
 * Runnable that carries an SsdpDiscovery and an IOException and, when run, passes the exception to
 * the discovery's callback through DiscoveryCallback.reportError.
 */
package app.cast;

import java.io.IOException;

public final class ErrorReportTask implements Runnable {

    public final SsdpDiscovery discovery;
    public final IOException exception;

    public ErrorReportTask(SsdpDiscovery ssdpDiscovery, IOException iOException) {
        this.discovery = ssdpDiscovery;
        this.exception = iOException;
    }

    @Override
    public final void run() {
        // The callback must be a DiscoveryCallback, or the cast fails.
        SsdpDiscovery.Callback callback = discovery.callback;
        IOException iOException = this.exception;
        ((DiscoveryCallback) callback).reportError(iOException);
    }
}
