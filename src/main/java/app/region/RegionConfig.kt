/*
 * Selects region-specific settings entries from AppSettings. Each public getter first returns an
 * empty result when CommonUtils.isBuildExpired reports true, then branches on
 * AppHelpers.regionCode: CA and US share one key, IN has its own, and every other code uses a
 * default key. The two String getters pull one value out of the loaded map through
 * CollectionUtils.pickValue. The two map getters return the loaded LinkedHashMap itself, passing
 * an empty map to RegionMapFallback.putFallback before returning it. The primary and secondary
 * families mirror each other and differ only in their key constants, and no state is kept between
 * calls beyond the one-time initialisation.
 */
package app.region

import android.content.Context
import android.support.v4.media.RegionMapFallback
import androidx.activity.AppHelpers
import app.bridge.AnalyticsBridge
import collection.CollectionUtils
import config.AdDebugConfig
import model.RegionKey
import settings.AppSettings
import strings.StringResolver
import app.util.CommonUtils

object RegionConfig {

    /**
     * Runs once, on the first access to RegionConfig from any caller, so AdDebugConfig is
     * initialised with the application context before any getter loads settings.
     */
    init {
       AdDebugConfig.init(AppHelpers.appContext)
    }
    /**
     * Primary keys come in pairs: getConfigMap reads the map key when offline, and getPrimaryValue
     * reads the value key. This pair is used only when the region code is IN.
     */
    private const val PRIMARY_MAP_KEY_IN: String = "I_phOvy10_yd"
    private const val PRIMARY_VALUE_KEY_IN: String = "B_phOvy10_yd"

    /**
     * Shared by both CA and US, so changing the entries stored under these keys changes what both
     * regions get.
     */
    private const val PRIMARY_MAP_KEY_CA_US: String = "I_phOvy10_mgjnd"
    private const val PRIMARY_VALUE_KEY_CA_US: String = "B_phOvy10_mgjnd"

    /**
     * Used for every region code other than CA, IN and US, including any code the when does not
     * recognise.
     */
    private const val PRIMARY_MAP_KEY: String = "I_phOvy10"
    private const val PRIMARY_VALUE_KEY: String = "B_phOvy10"


    /**
     * Secondary counterparts of the primary keys, read by getSecondaryConfigMap and
     * getSecondaryValue with the same region selection.
     */
    private const val SECONDARY_MAP_KEY_IN: String = "I_bcXca10_yd"
    private const val SECONDARY_VALUE_KEY_IN: String = "B_svRcp10_yd"

    private const val SECONDARY_MAP_KEY_CA_US: String = "I_bcXca10_mgjnd"
    private const val SECONDARY_VALUE_KEY_CA_US: String = "B_svRcp10_mgjnd"

    private const val SECONDARY_MAP_KEY: String = "I_bcXca10"
    private const val SECONDARY_VALUE_KEY: String = "B_svRcp10"




    /**
     * Returns one entry value for the region, or an empty string when the build is expired or the
     * region's stored map is empty. The cast makes any non-String value picked from the map fail
     * with ClassCastException instead of being returned. For example, region code US reads the
     * CA_US value key, the same data CA reads.
     */
    @JvmStatic
    fun getPrimaryValue(context: Context): String {
        if (CommonUtils.isBuildExpired(context)) return ""

        return when (AppHelpers.regionCode(context)) {
            "CA" -> {
                val dataField = AppSettings.loadEntries(context, PRIMARY_VALUE_KEY_CA_US)
                if (dataField.isNotEmpty())
                    CollectionUtils.pickValue(dataField.values) as String
                else
                    ""
            }

            "IN" -> {
                val dataField = AppSettings.loadEntries(context, PRIMARY_VALUE_KEY_IN)
                if (dataField.isNotEmpty())
                    CollectionUtils.pickValue(dataField.values) as String
                else
                    ""
            }

            "US" -> {
                val dataField = AppSettings.loadEntries(context, PRIMARY_VALUE_KEY_CA_US)
                if (dataField.isNotEmpty())
                    CollectionUtils.pickValue(dataField.values) as String
                else
                    ""
            }

            else -> {
                val dataField = AppSettings.loadEntries(context, PRIMARY_VALUE_KEY)
                if (dataField.isNotEmpty())
                    CollectionUtils.pickValue(dataField.values) as String
                else
                    ""
            }
        }
    }

    /**
     * Returns the stored map for the region. With isOnline true, every region loads with the
     * empty-string key, so the region split applies only offline. An empty map is passed to
     * RegionMapFallback.putFallback and the same instance is returned, whatever that call leaves
     * in it. An expired build gets a fresh empty LinkedHashMap and never reaches putFallback.
     */
    @JvmStatic
    fun getConfigMap(context: Context, isOnline: Boolean): LinkedHashMap<RegionKey, String> {
        if (CommonUtils.isBuildExpired(context)) return LinkedHashMap()

        return when (AppHelpers.regionCode(context)) {
            "CA" -> {
                if (isOnline) {
                    // This online read uses the empty-string key, and the same call appears in the
                    // IN, US and default branches, so all four online results come from one entry.
                    val dataField = AppSettings.loadEntries(context, "")
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        // The map is returned after this call even if it is still empty, so
                        // callers must handle an empty result.
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                } else {
                    val dataField = AppSettings.loadEntries(context, PRIMARY_MAP_KEY_CA_US)
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                }
            }

            "IN" -> {
                if (isOnline) {
                    val dataField = AppSettings.loadEntries(context, "")
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }

                } else {
                    val dataField = AppSettings.loadEntries(context, PRIMARY_MAP_KEY_IN)
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                }
            }

            "US" -> {
                if (isOnline) {
                    val dataField = AppSettings.loadEntries(context, "")
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                } else {
                    val dataField = AppSettings.loadEntries(context, PRIMARY_MAP_KEY_CA_US)
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                }
            }

            else -> {
                if (isOnline) {
                    val dataField = AppSettings.loadEntries(context, "")
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                } else {
                    val dataField = AppSettings.loadEntries(context, PRIMARY_MAP_KEY)
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                }
            }
        }


    }

    /**
     * Mirror of getPrimaryValue over the secondary value keys. The explicit return inside each
     * branch exits the function directly, with the same value the when expression would yield.
     */
    @JvmStatic
    fun getSecondaryValue(context: Context): String {
        if (CommonUtils.isBuildExpired(context)) return ""

        return when (AppHelpers.regionCode(context)) {
            "CA" -> {
                val dataField = AppSettings.loadEntries(context, SECONDARY_VALUE_KEY_CA_US)
                if (dataField.isNotEmpty()) return CollectionUtils.pickValue(dataField.values) as String
                else
                    ""
            }

            "IN" -> {
                val dataField = AppSettings.loadEntries(context, SECONDARY_VALUE_KEY_IN)
                if (dataField.isNotEmpty()) return CollectionUtils.pickValue(dataField.values) as String
                else
                    ""
            }

            "US" -> {
                val dataField = AppSettings.loadEntries(context, SECONDARY_VALUE_KEY_CA_US)
                if (dataField.isNotEmpty()) return CollectionUtils.pickValue(dataField.values) as String
                else
                    ""
            }

            else -> {
                val dataField = AppSettings.loadEntries(context, SECONDARY_VALUE_KEY)
                if (dataField.isNotEmpty()) {
                    return CollectionUtils.pickValue(dataField.values) as String
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Mirror of getConfigMap over the secondary map keys, with the same online empty-key read, the
     * same fallback call on an empty map and the same empty result for an expired build.
     */
    @JvmStatic
    fun getSecondaryConfigMap(
        context: Context, isOnline: Boolean
    ): LinkedHashMap<RegionKey, String> {
        if (CommonUtils.isBuildExpired(context)) return LinkedHashMap()

        return when (AppHelpers.regionCode(context)) {
            "CA" -> {
                if (isOnline) {
                    val dataField = AppSettings.loadEntries(context, "")
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                } else {
                    val dataField = AppSettings.loadEntries(context, SECONDARY_MAP_KEY_CA_US)
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                }
            }

            "IN" -> {
                if (isOnline) {
                    val dataField = AppSettings.loadEntries(context, "")
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }

                } else {
                    val dataField = AppSettings.loadEntries(context, SECONDARY_MAP_KEY_IN)
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                }
            }

            "US" -> {
                if (isOnline) {
                    val dataField = AppSettings.loadEntries(context, "")
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                } else {
                    val dataField = AppSettings.loadEntries(context, SECONDARY_MAP_KEY_CA_US)
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                }
            }

            else -> {
                if (isOnline) {
                    val dataField = AppSettings.loadEntries(context, "")
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                } else {
                    val dataField = AppSettings.loadEntries(context, SECONDARY_MAP_KEY)
                    if (dataField.isEmpty().not()) {
                        dataField
                    } else {
                        RegionMapFallback.putFallback("am1-i-", dataField, "", "am1-i-", "")
                        dataField
                    }
                }
            }
        }
    }

    /**
     * True when the user property stored under the first resolved string differs from the second
     * resolved string. An absent property reads as null from the map lookup, so it counts as
     * blocked whenever the resolved value is not null.
     */
    @JvmStatic
    fun isBlocked(): Boolean {
        return StringResolver.resolve(
            "", ""
        ) != AnalyticsBridge.userProperties[StringResolver.resolve(
            "", ""
        )]
    }

    /** Whether the bottom ad is shown as a banner (Remote Config switch [AppStateKey.BANNER_STYLE]). */
    @JvmStatic
    fun isBannerStyle(): Boolean = app.config.AppStateHolder.get(app.config.AppStateKey.BANNER_STYLE) == "1"

    /**
     * JvmField exposes this to Java as a plain static field of RegionConfig, so Java callers read
     * it without going through a getter.
     */
    @JvmField
    val defaultIndex = 0
}
