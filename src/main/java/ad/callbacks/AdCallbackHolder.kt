package ad.callbacks

import ads.AdEventListener
import search.DefaultSearchProvider

/**
 * The close callback of the default full-screen ad (search.DefaultSearchProvider), set by the rate
 * flow before it shows that ad.
 */
object AdCallbackHolder {

    var closeCallback: AdEventListener?
        get() = DefaultSearchProvider.getInstance().listener
        set(value) {
            DefaultSearchProvider.getInstance().listener = value
        }
}
