package rate.dialog;

import android.content.Context;

/**
 * The default implementation of {@link RateHelper} that uses default configurations.
 */
public final class DefaultRateHelper extends RateHelper {

    /**
     * Constructs a new instance of {@code DefaultRateHelper} with default configurations.
     *
     * @param ctx The context used to initialize the rate configuration.
     */
    public DefaultRateHelper(Context ctx) {
        // Adds nothing, so its config is exactly the one RateHelper builds.
        super(ctx);
    }
}
