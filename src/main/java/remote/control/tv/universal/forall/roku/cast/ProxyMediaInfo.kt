/*
 * Wraps a MediaItem so that the URL given to a cast device is a proxy address instead of the
 * source URL. getUrl picks a path by the kind of item and gets a key from buildLocalProxyUrl. It
 * records the key with the source URL and format in PendingUrlStore, and the key with this wrapper
 * in MediaRegistry. It then builds the device-facing URL from the phone's local IP address and the
 * key. Most other members pass straight through to delegate; release leaves delegate alone, and
 * getSubtitleInfo sends the subtitle URL through the same proxy unless that URL has the matched
 * prefix.
 */
package remote.control.tv.universal.forall.roku.cast

import android.util.Log
import com.connectsdk.core.SubtitleInfo
import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException
import media.MediaItem
import app.media.MediaRegistry
import app.media.SimpleMediaItem
import app.media.StreamItem
import app.media.Utils
import vo.NetworkUtils
import remote.control.tv.universal.forall.roku.base.BaseApp
import strings.StringResolver

class ProxyMediaInfo(@JvmField val delegate: MediaItem) : MediaItem {

    /**
     * A SimpleMediaItem always goes through the proxy. A StreamItem uses its own path only when it
     * has a non-zero rotation. Anything else takes the generic path, keyed on the delegate's URL.
     */
    override fun getUrl(): String {
        // WebMedia参与代理（基于标记）
        if (delegate is SimpleMediaItem) {
            val web: SimpleMediaItem = delegate
            if (web.live) {
                return buildProxyUrl(web)
            }
            val key: String? = buildLocalProxyUrl("null" + System.currentTimeMillis())
            PendingUrlStore.INSTANCE.add(key, StringResolver.resolve("", "") + "null", web.getFormat())
            val entries: MutableMap<String?, MediaItem?> = MediaRegistry.instance.entries
            entries.put(key, this)
            return buildProxyUrl(key)
        }
        // StreamMedia在有特殊需求时才参与代理
        if (delegate is StreamItem) {
            val stream: StreamItem = delegate
            val rotation = stream.rotation
            // A null rotation or a rotation of 0 degrees falls through to the generic path.
            if (rotation != null && rotation.degrees != 0) {
                return buildProxyUrl(stream)
            }
        }
        return buildProxyUrl(delegate.getUrl(), delegate.getFormat())
    }

    private fun buildProxyUrl(web: SimpleMediaItem?): String {
        // Appending currentTimeMillis changes the input on each call, so casting the same URL
        // twice normally registers two keys rather than reusing one.
        val key: String? = buildLocalProxyUrl(web!!.url + System.currentTimeMillis())

        // 注册到内存
        PendingUrlStore.INSTANCE.add(key, web.url, web.getFormat())

        val entries: MutableMap<String?, MediaItem?> = MediaRegistry.instance.entries
        entries.put(key, this)
        return buildProxyUrl(key)
    }

    private fun buildProxyUrl(stream: StreamItem?): String {
        val key: String? = buildLocalProxyUrl(stream!!.url + System.currentTimeMillis())

        // 注册到内存
        PendingUrlStore.INSTANCE.add(key, stream.getUrl(), stream.getFormat())

        val entries: MutableMap<String?, MediaItem?> = MediaRegistry.instance.entries
        entries.put(key, this)
        return buildProxyUrl(key)
    }

    private fun buildProxyUrl(url: String?, format: String?): String {
        // No timestamp is added, so a repeat call with the same URL gives buildLocalProxyUrl the
        // same input and overwrites the earlier map entry.
        val key: String? = buildLocalProxyUrl(url)
        PendingUrlStore.INSTANCE.add(key, url, format)

        val entries: MutableMap<String?, MediaItem?> = MediaRegistry.instance.entries
        entries.put(key, this)
        return buildProxyUrl(key)
    }

    override fun getHeaders(): MutableMap<String?, String?>? {
        return delegate.getHeaders()
    }

    override fun release() {
        // 不释放 delegate
    }

    override fun getMediaType(): Int {
        return delegate.getMediaType()
    }

    override fun getTitle(): String? {
        return delegate.getTitle()
    }

    override fun getDescription(): String? {
        return delegate.getDescription()
    }

    override fun getPosition(): Long {
        return delegate.getPosition()
    }

    override fun setPosition(position: Long) {
        delegate.setPosition(position)
    }

    override fun getDuration(): Long {
        return delegate.getDuration()
    }

    override fun setDuration(duration: Long) {
        delegate.setDuration(duration)
    }

    override fun getFormat(): String? {
        return delegate.getFormat()
    }

    override fun getNext(): MediaItem? {
        return delegate
    }

    override fun getStreamUrl(): String? {
        return delegate.getStreamUrl()
    }

    override fun getSubtitleInfo(): SubtitleInfo? {
        // Null when the delegate has no subtitles. A URL with the matched prefix is rebuilt as it
        // is, with a fixed MIME type. Any other URL is stored in PendingUrlStore under a proxy key
        // and returned as a proxy URL; unlike getUrl, this path does not register in
        // MediaRegistry.
        val si = delegate.getSubtitleInfo() ?: return null
        Log.i(StringResolver.resolve("", ""),StringResolver.resolve("", "") + si.url)
        if (si.url != null && si.url.startsWith(StringResolver.resolve("", ""))) {
            return SubtitleInfo.Builder(si.url)
                .setLanguage(si.language)
                .setLabel(si.label)
                .setMimeType(StringResolver.resolve("", ""))
                .build()
        }
        val subKey = buildLocalProxyUrl(si.url)
        PendingUrlStore.INSTANCE.add(subKey, si.url, StringResolver.resolve("", ""))
        return SubtitleInfo.Builder(buildProxyUrl(subKey))
            .setLanguage(si.language)
            .setLabel(si.label)
            .setMimeType(StringResolver.resolve("", ""))
            .build()
    }

    companion object {
        @JvmStatic
        fun buildProxyUrl(key: String?): String {
            // If no local address is found, or UnknownHostException is thrown, ip stays null and
            // concatenation puts the text null into the result.
            val context = BaseApp.instance!!.applicationContext

            var inetAddress: InetAddress? = null
            if (context != null) {
                try {
                    inetAddress = NetworkUtils.getLocalIpAddress(context)
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                }
            }
            val ip = if (inetAddress != null) inetAddress.getHostAddress() else null
            return StringResolver.resolve("", "")+ ip + StringResolver.resolve("", "") + "8895" + key
        }

        @JvmStatic
        fun buildLocalProxyUrl(url: String?): String? {
            if (url == null) {
                return null
            }

            if (File(url).exists()) {
                // 本地文件
                val rmIndex = url.lastIndexOf(StringResolver.resolve("", ""))
                // A marker at index 0, or as the last character, gives an empty tail.
                val uriPart = if (rmIndex > 0 && rmIndex + 1 < url.length) url.substring(rmIndex + 1) else ""
                val prefix = url.lastIndexOf(StringResolver.resolve("", ""))
                // With no match, a null pathPart is passed to hashString.
                val pathPart = if (prefix >= 0) url.substring(0, prefix) else null
                return StringResolver.resolve("", "") + Utils.hashString(pathPart) + StringResolver.resolve("", "") + uriPart
            } else {
                return StringResolver.resolve("", "") + Utils.hashString(url)
            }
        }

    }
}
