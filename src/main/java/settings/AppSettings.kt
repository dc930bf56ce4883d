package settings

import android.content.Context
import app.util.ConfigReader
import model.RegionKey
import org.json.JSONObject

object AppSettings {
    /**
     * The map stored in the remote settings under [key]: a JSON object of name to id, kept in its
     * order. Empty when the remote settings can't be read or hold no such map.
     */
    @JvmStatic
    fun loadEntries(context: Context, key: String): LinkedHashMap<RegionKey, String> {
        val entries = LinkedHashMap<RegionKey, String>()
        if (!ConfigReader.isRemoteEnabled(context)) return entries
        val json = ConfigReader.getString(key, "")
        if (json.isEmpty()) return entries
        try {
            val obj = JSONObject(json)
            val names = obj.keys()
            while (names.hasNext()) {
                val name = names.next()
                entries[RegionKey(name)] = obj.optString(name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return entries
    }
}
