/*
 * Finds the device's IPv4 address and reports the state of its interfaces and Wi-Fi connection.
 * getLocalIpAddress first checks whether the Wi-Fi network is connected. If it is not, the method
 * calls a WifiManager method by reflection; when that returns true, it scans the network
 * interfaces and returns what it finds, which may be null. In every other case it reads the
 * address from WifiManager's connection info. hasUpInterface caches its answer for one second in
 * two shared fields.
 */
package vo

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.util.Log
import strings.StringResolver
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Locale
import java.util.regex.Pattern

/**
 * 网络工具类，用于获取本地IP地址及检查网络接口状态
 */
object NetworkUtils {

    /**
     * Holds the result of the latest full scan in hasUpInterface, and is returned unchanged while
     * that scan is fresh.
     */
    @JvmField
    var hasActiveInterface: Boolean = false

    /**
     * Holds the time of the latest scan in milliseconds; starting at 0 makes the first call scan.
     */
    @JvmField
    var lastCheckTime = 0L

    // 提前编译 IP 正则模式
    @JvmField
    val IPV4_PATTERN: Pattern = Pattern.compile(
        StringResolver.resolve("", "")
    )

    /**
     * Returns null for a null context, when no address is found, or when the Wi-Fi info reports 0.
     * An UnknownHostException can come only from the InetAddress calls.
     */
    @JvmStatic
    @Throws(UnknownHostException::class)
    fun getLocalIpAddress(context: Context?): InetAddress? {
        // 处理 null context
        val cm = if (context != null) {
            context.applicationContext.getSystemService(
                StringResolver.resolve("", "")
            ) as ConnectivityManager?
        } else {
            null
        }

        // This is null when there is no Wi-Fi network info, and that also leads into the
        // reflection branch.
        val ni = cm?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        // 未连接 WiFi 时，先通过反射查询 WifiManager 的状态
        if (context == null || cm == null || ni == null || !ni.isConnected) {
            val wmgr = context?.applicationContext?.getSystemService(
                StringResolver.resolve("", "")
            ) as WifiManager?

            val reflectedState: Boolean = try {
                // If wmgr is null, the !! throws and the catch yields false. Any Throwable from
                // the lookup or the call, and any result that is not a Boolean, also give false.
                val method = wmgr!!.javaClass.getDeclaredMethod(
                    StringResolver.resolve("", "")
                )
                method.isAccessible = true
                (method.invoke(wmgr) as? Boolean) ?: false
            } catch (ignore: Throwable) {
                false
            }

            // Only a true result enables the interface scans; false falls through to the
            // WifiManager path below.
            if (reflectedState) {
                val addressList = try {
                    val address = mutableListOf<String?>()
                    val interfaces = NetworkInterface.getNetworkInterfaces()

                    while (interfaces?.hasMoreElements() == true) {
                        val current = interfaces.nextElement()
                        // The first pass looks only at interfaces whose names contain one of two
                        // resolved substrings.
                        if (current.name.contains(StringResolver.resolve("", "")) ||
                            current.name.contains(StringResolver.resolve("", ""))) {
                            val addrs = current.getInetAddresses()
                            while (addrs.hasMoreElements()) {
                                val addr = addrs.nextElement()
                                // A 4-byte raw address means IPv4, and loopback addresses are
                                // excluded.
                                if (!addr.isLoopbackAddress && addr.address.size == 4) {
                                    address.add(addr.hostAddress)
                                }
                            }
                        }
                    }
                    // An empty list becomes null so the second pass runs; a SocketException also
                    // yields null.
                    address.ifEmpty { null }
                } catch (ex: SocketException) {
                    Log.e(StringResolver.resolve("", ""), ex.toString())
                    null
                }

                // Only the first collected address is used.
                var wifiAddress: String? = addressList?.firstOrNull()

                if (wifiAddress == null) {
                    try {
                        val en = NetworkInterface.getNetworkInterfaces()
                        if (en != null) {
                            search@ while (en.hasMoreElements()) {
                                val intf = en.nextElement()
                                val iname = intf.name
                                val enumIpAddr = intf.getInetAddresses()
                                while (enumIpAddr.hasMoreElements()) {
                                    val inetAddress = enumIpAddr.nextElement()
                                    val ip = inetAddress.hostAddress
                                    // The second pass covers all interfaces. For example, if valid
                                    // addresses sit on interfaces A and then B and neither name
                                    // matches, B's address is kept, because a later address
                                    // overwrites an earlier one. A matching name ends the whole
                                    // search at once.
                                    if (IPV4_PATTERN.matcher(ip).matches() &&
                                        !inetAddress.isLinkLocalAddress &&
                                        !inetAddress.isLoopbackAddress) {
                                        // 名称匹配的接口优先，否则保留最后一个符合条件的地址
                                        if (iname.lowercase(Locale.US).contains(
                                                StringResolver.resolve("", "")
                                            )) {
                                            wifiAddress = inetAddress.hostAddress
                                            break@search
                                        }
                                        wifiAddress = inetAddress.hostAddress
                                    }
                                }
                            }
                        }
                    } catch (ignored: SocketException) {
                    }
                }

                // The method returns here even when nothing was found, so after a true reflected
                // state the WifiManager path is never tried.
                return wifiAddress?.let { InetAddress.getByName(it) }
            }
        }

        // 普通的 WiFi 连接
        val wm = (context ?: return null).getSystemService(
            StringResolver.resolve("", "")) as WifiManager
        // Control reaches here only with a non-null context: a null context enters the branch
        // above with a null WifiManager, falls through and returns null at the elvis.
        val wifiInfo: WifiInfo? = wm.connectionInfo

        if (wifiInfo == null) {
            return null
        }

        // The int holds the first octet in its lowest byte, so 0x0101A8C0 becomes the bytes C0,
        // A8, 01, 01, which is 192.168.1.1.
        val ip = wifiInfo.ipAddress
        // Zero means no address is assigned, and it is returned as null rather than as 0.0.0.0.
        if (ip == 0) {
            return null
        }

        // IP 以小端序存储在 int 中
        return InetAddress.getByAddress(
            byteArrayOf(
                ip.toByte(),
                (ip shr 8).toByte(),
                (ip shr 16).toByte(),
                (ip shr 24).toByte()
            )
        )
    }

    /**
     * 检查设备是否有可用的网络接口
     * @return true 如果有指定名称的接口启动且有地址
     */
    @JvmStatic
    fun hasUpInterface(): Boolean {
        return try {
            // 缓存优化：避免重复查询（适度缓存）
            val currentTime = System.currentTimeMillis()
            // Within 1000 ms of the last scan, the cached value is returned without querying the
            // interfaces.
            if (currentTime - lastCheckTime < 1000) { // 1 秒缓存
                StringResolver.resolve("", "")
                StringResolver.resolve("", "") + hasActiveInterface
                StringResolver.resolve("",
                    "")
                return hasActiveInterface
            }
            // The timestamp is set before scanning, so a scan that throws still counts toward the
            // next second's cache.
            lastCheckTime = currentTime

            // A null enumeration records false and returns.
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: run {
                hasActiveInterface = false
                return false
            }

            // An interface counts only if it is up, has at least one address and has a name equal
            // to one of three resolved names; the first such interface returns true.
            for (current in interfaces.toList()) {
                if (current.isUp && current.getInterfaceAddresses().isNotEmpty()) {
                    val name = current.name
                    if (StringResolver.resolve("", "") == name ||
                        StringResolver.resolve("", "") == name ||
                        StringResolver.resolve("", "") == name) {
                        hasActiveInterface = true
                        return true
                    }
                }
            }

            hasActiveInterface = false
            false
        } catch (e: SocketException) {
            // Both caught exceptions print their trace and record false, as if no interface
            // matched.
            e.printStackTrace()
            hasActiveInterface = false
            false
        } catch (e: NullPointerException) {
            e.printStackTrace()
            hasActiveInterface = false
            false
        }
    }

    /**
     * 检查设备是否已连接到WiFi网络
     * @param context 应用上下文
     * @return true 如果WiFi已连接
     */
    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean {
        // A null context gives false instead of throwing.
        if (context == null) {
            return false
        }

        // Unlike getLocalIpAddress, this uses the given context directly rather than its
        // application context.
        val cm = context.getSystemService(
            StringResolver.resolve("", "")) as ConnectivityManager
        val ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // The result is false when there is no Wi-Fi network info.
        return ni?.isConnected == true
    }
}
