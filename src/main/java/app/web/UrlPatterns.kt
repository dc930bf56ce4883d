/*
 * Bundles a named site's host, path and request headers with regular expressions compiled from
 * resolved strings, and builds a SimpleMediaItem for a found media URL. Every pattern is compiled
 * once, when the instance is constructed. A malformed resolved pattern therefore makes the
 * constructor throw PatternSyntaxException.
 */
package app.web

import app.media.SimpleMediaItem
import app.strings.StringResolver
import java.util.regex.Pattern

class UrlPatterns(val name: String, val host: String?, val path: String?, val headers: Map<String, String>?) {

    val titlePattern: Pattern = Pattern.compile(StringResolver.resolve("", ""))
    val linkPattern: Pattern = Pattern.compile(StringResolver.resolve("", ""))
    val imagePattern: Pattern = Pattern.compile(StringResolver.resolve("", ""))

    // The patterns DispatchRunnable matches a request against, in the order it tries them.
    val urlPattern: Pattern
    val mainPattern: Pattern
    val pathPattern: Pattern
    val altPattern: Pattern
    val apiPattern: Pattern

    init {
        urlPattern = Pattern.compile(StringResolver.resolve("", ""))
        mainPattern = Pattern.compile(StringResolver.resolve("", ""))
        pathPattern = Pattern.compile(StringResolver.resolve("", ""))
        altPattern = Pattern.compile(StringResolver.resolve("", ""))
        apiPattern = Pattern.compile(StringResolver.resolve("", ""))
    }

    val scriptPattern: Pattern = Pattern.compile(StringResolver.resolve("", ""))
    val jsonPattern: Pattern = Pattern.compile(StringResolver.resolve("", ""))
    val sourcePattern: Pattern = Pattern.compile(StringResolver.resolve("", ""))
    val qualityPattern: Pattern = Pattern.compile(StringResolver.resolve("", ""))
    val subtitlePattern: Pattern = Pattern.compile(StringResolver.resolve("", ""))
    /**
     * pathTemplate stays a plain string and is not compiled like the fields around it.
     */
    val pathTemplate: String = StringResolver.resolve("", "")
    val sizePattern: Pattern = Pattern.compile(StringResolver.resolve("", ""))
    val durationPattern: Pattern = Pattern.compile(StringResolver.resolve("", ""))

    /**
     * Builds the item from a resolved format constant, with url and headers copied in and the
     * third argument stored as title. Duration is always set to 0, because durationMs keeps its
     * initial value, and description is cleared.
     */
    fun buildResult(url: String?, headers: Map<String, String>?, userAgent: String?): SimpleMediaItem {
        var durationMs: Long? = 0
        val mediaItem = SimpleMediaItem()
        mediaItem.format = StringResolver.resolve("", "")
        mediaItem.url = url
        mediaItem.headers = headers
        mediaItem.title = userAgent
        if (durationMs != null) mediaItem.duration = durationMs
        mediaItem.description = null
        return mediaItem
    }
}
