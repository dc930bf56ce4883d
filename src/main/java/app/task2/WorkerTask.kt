/*
 * Runs one of two background jobs picked by kind, with its inputs passed as five untyped arguments
 * that each branch casts to fixed types. Kind 1 fetches a URL with OkHttp, reads the response line
 * by line, turns matching lines into SimpleMediaItem entries on the RequestBuilder, then schedules
 * a PlatformTask with the builder and callback. Any other kind sets up a FileDownloaderImpl with a
 * FileUploadTask listener and runs it at once. The casts fail with ClassCastException if the
 * arguments do not match the kind.
 */
package app.task2

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.media.SimpleMediaItem
import app.media.TaskExecutor
import app.web.TaskCallback
import app.brands.BrandRepository
import app.brands.FileUploadTask
import strings.StringResolver
import app.tasks2.FileDownloaderImpl
import com.vungle.ads.internal.platform.PlatformTask
import vimeo.RequestBuilder
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import app.net.HttpRequest
import okhttp3.Headers.Companion.toHeaders
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils

/**
 * The argument order matters: each branch reads arg1 to arg5 as different types, so a caller must
 * match the order that branch expects.
 */
class WorkerTask(
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val contentProvider = arg1 as RequestBuilder
                // Headers are optional; when present they go on the request and are also copied
                // onto every media item this run creates.
                val headers = arg2 as Map<String, String>?
                val requestUrl = arg3 as String
                val referrer = arg4 as String?
                val ignoredCallback = arg5 as TaskCallback

                // A new client is built on every run, and execute below blocks this thread until
                // the response arrives.
                val client = OkHttpClient()
                var allUrls: InputStream?
                try {
                    val requestBuilder = if (headers != null) {
                        HttpRequest.HttpRequestBuilder().apply {
                            url(requestUrl)
                            headers(headers.toHeaders())
                            method("GET", null)
                        }.build()
                    } else {
                        HttpRequest.HttpRequestBuilder().apply {
                            url(requestUrl)
                            method("GET", null)
                        }.build()
                    }
                    val response = client.newCall(requestBuilder).execute()
                    // A failed status or a thrown exception returns early, so in those cases the
                    // PlatformTask at the end is never scheduled.
                    if (!response.isSuccessful) return
                    allUrls = response.body?.byteStream()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }

                // a missing body skips the parsing but still dispatches the callback
                if (allUrls != null) {
                    var reader: BufferedReader? = null
                    try {
                        Log.i(StringResolver.dcd("", ""), StringResolver.dcd("", "") + requestUrl)
                        reader = BufferedReader(InputStreamReader(allUrls))

                        var readLine = reader.readLine()
                        while (readLine != null) {
                            when {
                                // Lines that start with this marker but lack the second string are
                                // skipped without producing anything.
                                readLine.startsWith(StringResolver.dcd("", "")) && !readLine.contains(StringResolver.dcd("", "")) -> {
                                    readLine = reader.readLine()
                                }
                                // A non-empty line matching here means the response is treated as
                                // the media itself: the request URL is added once, unless the
                                // builder already has it, and parsing stops.
                                !TextUtils.isEmpty(readLine) && !readLine.startsWith(StringResolver.dcd("", "")) && readLine.contains(StringResolver.dcd("", "")) -> {
                                    if (!contentProvider.containsUrl(requestUrl)) {
                                        val mediaItem = SimpleMediaItem()
                                        mediaItem.title = contentProvider.source
                                        mediaItem.headers = headers
                                        mediaItem.description = MediaUrlUtils.extractPathSegment(requestUrl)
                                        mediaItem.url = requestUrl
                                        mediaItem.format = StringResolver.dcd("", "")
                                        contentProvider.addMedia(referrer, mediaItem)
                                    }
                                    break
                                }
                                // An attribute line: its optional type value is read here, and the
                                // line after it is taken as the media URL.
                                readLine.contains(StringResolver.dcd("", "")) || readLine.contains(StringResolver.dcd("", "")) -> {
                                    // Only one of the two marker strings leads to a split; a line
                                    // matching just the other gets a null parts array and so no
                                    // stream type.
                                    val parts = if (readLine.contains(StringResolver.dcd("", ""))) {
                                        Pattern.compile(StringResolver.dcd("", "")).split(readLine)
                                            .takeIf { it.isNotEmpty() }
                                    } else null

                                    // the last matching attribute wins
                                    val streamType = parts?.let {
                                        it.lastOrNull { t -> t.contains(StringResolver.dcd("", "")) }
                                            ?.substring(StringResolver.dcd("", "").length)
                                    }

                                    readLine = reader.readLine()
                                    // If the attribute line was the last one, readLine stays null
                                    // and the loop ends without adding anything.
                                    if (readLine != null) {
                                        if (!readLine.startsWith(StringResolver.dcd("", ""))) {
                                            if (referrer == null || (!referrer.contains(StringResolver.dcd("", "")) && !referrer.contains(StringResolver.dcd("", "")))) {
                                                // With no referrer, or one lacking both strings, the
                                                // line is treated as relative and prefixed with the
                                                // request URL's parent.
                                                readLine = MediaUrlUtils.getParentUrl(requestUrl) + readLine
                                            } else {
                                                // resolve against the request URL, one directory up per '/' in the line
                                                var parent: String? = null
                                                val n = readLine.count { it == '/' }
                                                var a = 0
                                                var pos = -1
                                                for (i in requestUrl.length - 1 downTo 0) {
                                                    if (requestUrl[i] == '/') {
                                                        a++
                                                        if (a == n) {
                                                            pos = i
                                                            break
                                                        }
                                                    }
                                                }
                                                if (pos != -1) {
                                                    parent = requestUrl.substring(0, pos)
                                                    // When the parent ends with this string, one
                                                    // trailing character is dropped before joining.
                                                    if (parent.endsWith(StringResolver.dcd("", ""))) {
                                                        parent = parent.substring(0, parent.length-1)
                                                    }
                                                    readLine = "$parent$readLine"
                                                }
                                            }
                                        }
                                        // Only lines that begin with this prefix are added, so a
                                        // line that could not be resolved may be skipped, and URLs
                                        // already known to the builder are not added twice.
                                        if (readLine.startsWith(StringResolver.dcd("", "")) && !contentProvider.containsUrl(readLine)) {
                                            Log.i(StringResolver.dcd("", ""), StringResolver.dcd("", "")+readLine)
                                            val mediaItem = SimpleMediaItem()
                                            mediaItem.title = contentProvider.source
                                            mediaItem.format = StringResolver.dcd("", "")
                                            mediaItem.url = readLine
                                            mediaItem.headers = headers
                                            // Without a parsed stream type, the description falls
                                            // back to a path segment of the media URL.
                                            mediaItem.description = streamType ?: MediaUrlUtils.extractPathSegment(readLine)
                                            contentProvider.addMedia(referrer, mediaItem)
                                        }
                                        // The URL line is used up, so the next read starts on a
                                        // fresh line.
                                        readLine = reader.readLine()
                                    }
                                }
                                else -> readLine = reader.readLine()
                            }
                        }
                    } catch (e: IOException) {
                        // An I/O error mid-read keeps the items added so far and still goes on to
                        // schedule the PlatformTask below.
                        e.printStackTrace()
                    } finally {
                        // Each close has its own try, so a failure closing the stream does not
                        // stop the reader from being closed.
                        try { allUrls.close() } catch (e: IOException) { e.printStackTrace() }
                        try { reader?.close() } catch (e: IOException) { e.printStackTrace() }
                    }
                }

                // This is reached after any parse, including an empty body or a read error, and
                // hands the filled builder and callback on.
                TaskExecutor.instance.schedule(PlatformTask(12, contentProvider, ignoredCallback))
            }
            else -> {
                val file = arg1 as File
                val url = arg2 as String
                val context = arg3 as Context
                val callback = arg4 as BrandRepository.LoadCallback?
                val repository = arg5 as BrandRepository

                // The listener receives the context, target file, optional callback and
                // repository, so the result is handled there and not in this class.
                val uploader = FileDownloaderImpl().apply {
                    this.file = file
                    this.url = url
                    listener = FileUploadTask(context, file, callback, repository)
                }
                // The downloader's run is called directly, so the work happens on whatever thread
                // is running this task.
                uploader.run()
            }
        }
    }
}
