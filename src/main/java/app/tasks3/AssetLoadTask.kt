/*
 * Loads brand data, parses it into a BrandRepository and reports one brand list back through the
 * repository's callback. Kind 3 reads text from a cached file and untwists it with a native key;
 * any other kind asks the native decoder to read the JSON from the app's assets. Both paths then
 * parse the result, clear the repository's loading flag and pass favourites or all brands to
 * brandsCallback, depending on flag.
 */
package app.tasks3

import android.content.Context
import app.rate.CacheDirUtils
import keys.StringKeys
import app.brands.BrandRepository
import strings.StringResolver
import ltd.inston.decode.Decoder
import model.BrandInfo
import java.io.File

/**
 * context and data are untyped because each kind casts them differently: kind 3 needs a File and a
 * BrandRepository, other kinds a Context and a BrandRepository.
 */
class AssetLoadTask(
    val context: Any,
    val data: Any,
    val flag: Boolean,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val loader = this.data as BrandRepository
                val content = CacheDirUtils.readFileText((this.context as File).absolutePath)
                val twistKey = StringKeys.twistKey
                // text stays null if the decoder is not loaded or throws, and that null is still
                // passed to parseBrandsJson.
                var text: String? = null
                try {
                    if (Decoder.isLoaded) {
                        text = Decoder.stringTwistNative(content, twistKey)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                loader.parseBrandsJson(text)
                // The brands are copied into a new list, so the callback does not hold the
                // repository's own list.
                val selected = ArrayList<BrandInfo>()
                if (this.flag) {
                    selected.addAll(loader.favoriteBrands)
                } else {
                    selected.addAll(loader.brands)
                }
                // Here loading is cleared after the copy; the asset path below clears it before
                // the copy.
                loader.loading = false
                val brandsCallback = loader.brandsCallback
                if (brandsCallback != null) {
                    brandsCallback.onBrandsLoaded(selected)
                }
            }
            else -> {
                val appContext = context as Context
                val repository = data as BrandRepository

                val assetManager = appContext.resources.assets
                val s = StringResolver.decode("", "")

                // As with text above, decoded stays null when the native call is skipped or fails.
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
                val tempList = ArrayList<BrandInfo>()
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
