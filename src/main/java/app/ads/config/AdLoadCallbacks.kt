/*
 * Nullable, mutable callback slots for ad load success, errors and loaded JSON.
 */
package app.ads.config

import android.content.Context
import org.json.JSONObject

class AdLoadCallbacks {

    var onSuccess: ((Context, String) -> Unit)? = null
    var onError: ((Context, Throwable) -> Unit)? = null

    var onJsonLoaded: ((JSONObject) -> Unit)? = null
}
