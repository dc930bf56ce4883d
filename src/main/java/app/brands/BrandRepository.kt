/*
 * Loads the list of TV brands from a cached JSON file, a bundled asset or a fresh download, and
 * keeps the results in memory for later requests. requestBrands answers from the in-memory lists
 * when they are filled; otherwise it picks a source by comparing the stored version with the
 * configured minimum through isBelowMinVersion and starts an AssetLoadTask or startDownload on a
 * new thread. A download hands its outcome to DownloadCallback, which loads the downloaded file or
 * falls back to the bundled asset. parseBrandsJson refills brands and favoriteBrands, and
 * loadDefaultBrands builds the default list whose positions select icons from brandIcons.
 */
package app.brands

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import strings.StringResolver
import app.prefs.PrefsCache
import app.rate.CacheDirUtils
import app.task2.WorkerTask
import app.tasks3.AssetLoadTask
import app.util.ConfigReader
import model.BrandInfo
import fa.Analytics
import logging.EventLogger
import utils.NetworkChecker
import remote.control.tv.universal.forall.roku.R
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class BrandRepository
{
	val brands = ArrayList<BrandInfo>()
	val favoriteBrands = ArrayList<BrandInfo>()
	// Set by requestBrands before a load starts; while it is true, any request that misses the
	// in-memory lists returns without loading again.
	var loading = false
	var brandsCallback: BrandsCallback? = null
	val defaultBrandNames = ArrayList<String>()	//store default brand names
	// Filled once by loadDefaultBrands; while it is non-empty, later calls get a copy and skip the
	// rebuild.
	val brandItems = ArrayList<BrandInfo>()	//store default brand items
	val brandNameMap = HashMap<String, String>()
	// Maps a brand name to its icon resource for getBrandIconRes; entries of 0 are stored but
	// ignored on lookup.
	val brandIdMap = HashMap<String, Int>()

	interface BrandsCallback
	{
		fun onBrandsLoaded(brands: ArrayList<BrandInfo>)
	}

	interface LoadCallback
	{
		fun onDone(success: Boolean)
	}

	interface BrandListCallback
	{
		fun onLoaded(brands: ArrayList<BrandInfo>)
	}

	// Reports failure through callback.onDone(false) when offline or when the target file cannot
	// be created; otherwise it runs WorkerTask in mode 2 on a new thread, which writes to that
	// file.
	fun startDownload(context: ContextWrapper, callback: DownloadCallback)
	{
		if(!NetworkChecker.isConnected(context))
		{
			EventLogger.log(context, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
			callback.onDone(false)
			return
		}

		val filePath = CacheDirUtils.getCacheDirPath(context) + File.separator + StringResolver.resolve("", "")
		val file = File(filePath)
		try
		{
			file.createNewFile()
		}
		catch(e: Exception)
		{
			e.printStackTrace()
			callback.onDone(false)
			EventLogger.log(context, StringResolver.resolve("", ""), StringResolver.resolve("", ""))

			return
		}

		val url = StringResolver.resolve("", "")

		Analytics.get(StringResolver.resolve("", "")).log(StringResolver.resolve("", ""))
		if(!NetworkChecker.isConnected(context))
		{
			callback.onDone(false)
			EventLogger.log(context, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
		}
		else
		{
			Thread(WorkerTask(file, url, context, callback, this, 2)).start()
		}
	}

	companion object
	{
		// Icons are matched by position to the default brand names, so only indices 0 to 8 have
		// one; parseBrandsJson checks the same range.
		val brandIcons = intArrayOf(R.drawable.ic_samsung, R.drawable.ic_tcl, R.drawable.ic_lg, R.drawable.ic_hisense, R.drawable.ic_sony, R.drawable.ic_vizio, R.drawable.ic_panasonic,
				R.drawable.ic_amazon, R.drawable.ic_roku)

		// Missing or non-digit minimums and unparsable stored versions both count as 1; for
		// example, stored "3" with minimum "5" gives 3 >= 5 false, so it returns true.
		fun isBelowMinVersion(context: ContextWrapper, versionToCheck: String?): Boolean
		{
			val versionUsed = PrefsCache.getString2(context, StringResolver.resolve("", ""), StringResolver.resolve("", ""))
			val versionMin: Int = if(TextUtils.isEmpty(versionToCheck) || !TextUtils.isDigitsOnly(versionToCheck)) 1 else Integer.parseInt(versionToCheck)
			val versionUsedInt: Int = try
			{
				Integer.parseInt(versionUsed)
			}
			catch(e: Exception)
			{
				e.printStackTrace()
				1
			}

			return !(versionUsedInt >= versionMin)
		}

		var instance: BrandRepository? = null
	}

	/**
	 * get brands from the cached file, the bundled list or a download
	 * @param isHot: is favorite brands
	 */
	@Synchronized fun requestBrands(context: ContextWrapper, isHot: Boolean, callback: BrandsCallback?)
	{
		StringResolver.resolve("", "")
		// The callback is replaced before the loading check, so a second caller's callback is
		// stored even when it returns early.
		brandsCallback = callback
		if(isHot)
		{
			if(favoriteBrands.size > 0)
			{
				// Copies are handed out so the receiver cannot change the cached lists.
				brandsCallback?.onBrandsLoaded(ArrayList(favoriteBrands))
				return
			}
		}
		else
		{
			if(brands.size > 0)
			{
				brandsCallback?.onBrandsLoaded(ArrayList(brands))
				return
			}
		}

		if(loading) return

		loading = true
		val cache = File(CacheDirUtils.getCacheDirPath(context) + File.separator + StringResolver.resolve("", ""))

		val versionToCheck = ConfigReader.getString(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
		// The cached file is used only when it exists and the stored version meets the minimum; an
		// outdated cache falls through to a download.
		if(cache.exists())
		{
			if(!isBelowMinVersion(context, versionToCheck!!))
			{
				Thread(AssetLoadTask(cache, this, isHot, 3)).start()
				return
			}
		}

		// A missing cache with a current version loads the bundled asset (mode 1) instead of
		// downloading.
		if(isBelowMinVersion(context, versionToCheck!!))
		{
			startDownload(context, DownloadCallback(this, context, isHot, versionToCheck!!, cache))
		}
		else
		{
			Thread(AssetLoadTask(context, this, isHot, 1)).start()
		}
	}

	@Synchronized
	fun loadDefaultBrands(context: Context, callback: BrandListCallback?)
	{
		if(brandItems.isNotEmpty())
		{
			callback?.onLoaded(ArrayList(brandItems))
			return
		}

		// Names come from the config string first; the resource array is used only when that
		// string is empty, because split always returns at least one element.
		if(defaultBrandNames.isEmpty())
		{
			val contents: String = ConfigReader.getString(StringResolver.resolve("", ""), "")
			if(!TextUtils.isEmpty(contents))
			{
				var inter = contents.replace(StringResolver.resolve("", ""), "", false)
				inter = inter.replace(StringResolver.resolve("", ""), "", false)
				val regex = StringResolver.resolve("", "")
				// Kotlin's split(String) treats the delimiter as literal text, not as a regular
				// expression.
				defaultBrandNames.addAll(inter.split(regex))
			}

			if(defaultBrandNames.isEmpty())
			{
				val default = context.resources.getStringArray(R.array.hot_brands_array)
				defaultBrandNames.addAll(default.toList())
			}
		}

		for(i in defaultBrandNames.indices)
		{
			val brandName = defaultBrandNames[i]
			val item = BrandInfo()
			item.name = brandName
			// Names beyond the ninth get icon 0.
			item.iconRes = brandIcons.getOrElse(i) { 0 }
			brandIdMap[brandName] = item.iconRes
			brandItems.add(item)
		}
		callback?.onLoaded(brandItems)
	}

	/**
	 *
	 * @return icon resource of given brand name
	 */
	fun getBrandIconRes(name: String): Int
	{
		StringResolver.resolve("", "")
		// A cached positive icon wins; otherwise the first default item whose name appears
		// anywhere in the given name, ignoring case, is used, so "X Smart TV" matches item "X".
		val resID = brandIdMap[name]
		if(resID != null && resID > 0) return resID
		for(i in brandItems.indices)
		{
			val item = brandItems[i]
			if(!TextUtils.isEmpty(item.name) && item.iconRes > 0)
			{
				brandIdMap[item.name!!] = item.iconRes
				if(name.contains(item.name!!, true))
				{
					return item.iconRes
				}
			}
		}

		return 0
	}

	fun parseBrandsJson(content: String?): ArrayList<BrandInfo>
	{
		val brandsJSONArray: JSONArray
		val result = ArrayList<BrandInfo>()
		// Null or non-JSON content returns an empty list and leaves brands and favoriteBrands
		// untouched.
		if(content == null) return result

		//check if content is json
		brandsJSONArray = try
		{
			JSONArray(content)
		}
		catch(e: Exception)
		{
			e.printStackTrace()
			return result
		}

		val last = brandsJSONArray.length() - 1
		try
		{
			// Both lists are cleared only once the content has parsed as a JSON array.
			brands.clear()
			favoriteBrands.clear()
		}
		catch(e: Exception)
		{
			e.printStackTrace()
			return result
		}

		if(last < 0)
		{
			return result
		}

		for(i in 0..last)
		{
			try
			{
				val `object`: JSONObject = brandsJSONArray[i] as JSONObject
				val item = BrandInfo()
				item.key = `object`.getString(StringResolver.resolve("", ""))
				item.name = `object`.getString(StringResolver.resolve("", ""))
				val category = `object`.getString(StringResolver.resolve("", ""))
				val iconInd = defaultBrandNames.indexOf(item.name)
				if(iconInd in 0..8)
				{
					item.iconRes = brandIcons[iconInd]
				}

				// An item whose category matches goes only to favoriteBrands; every other item
				// goes to both lists.
				if(StringResolver.resolve("", "") == category)
				{
					favoriteBrands.add(item)
				}
				else
				{
					brands.add(item)
					favoriteBrands.add(item)
				}
				result.add(item)
				if(i == last) break
			}
			catch(e: Exception)
			{
				// A malformed element stops the loop, keeping the items parsed before it.
				e.printStackTrace()
				break
			}
		}
		return result
	}

}
