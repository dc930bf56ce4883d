package app.tasks3

import android.content.Context
import app.brands.BrandRepository
import strings.StringResolver
import ltd.inston.decode.Decoder

class AssetLoadTask(
    val context: Any,
    val data: Any,
    val flag: Boolean,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val appContext = context as Context
                val repository = data as BrandRepository

                val assetManager = appContext.resources.assets
                val s = StringResolver.decode("", "")

                var decoded: String? = null
                try {
                    if (Decoder.loaded) {
                        decoded = Decoder.getAllJsonNative(assetManager, s)
                    }
                } catch (th: Throwable) {
                    th.printStackTrace()
                }

                repository.parseBrandsJson(decoded)

                repository.loading = false
                val tempList = ArrayList<Any>()
                if (flag) {
                    tempList.addAll(repository.favoriteBrands)
                } else {
                    tempList.addAll(repository.brands)
                }
                val callback = repository.brandsCallback
                callback?.onBrandsLoaded(tempList)
            }
        }
    }
}
