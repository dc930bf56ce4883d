package ad.providers

import android.content.Context
import ads.AdController
import app.region.RegionConfig
import strings.StringResolver.enc

internal class InstanceAdProvider private constructor() : AdController() {

    override fun getAdUnitId(context: Context): String {
        return RegionConfig.getPrimaryValue(context)
    }

    override fun getAdTag(): String {
        return enc("", "")
    }

    override fun getAdKey(): String {
        return enc("", "")
    }

    override fun release(context: Context) {
        super.release(context)
        instance = null
    }

    override fun reset() {}

    companion object {
        private var instance: InstanceAdProvider? = null

        object SingletonHolder {
            fun getInstance(): InstanceAdProvider {
                if (instance == null) {
                    instance = InstanceAdProvider()
                }
                return instance!!
            }
        }
    }
}
