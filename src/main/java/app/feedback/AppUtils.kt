/*
 * Gathers unrelated helpers behind one class: AppUtils acts as an OkHttp Dns resolver, an ad
 * listener whose callbacks do nothing, and a parser for Lottie scale values. Its companion object
 * holds static helpers exposed to Java through @JvmStatic and @JvmField, and most of them work
 * alone. They cover styleable attribute arrays, argument and index checks that throw with
 * formatted messages, list and map builders, readers and writers for feedback log files, XML
 * parsers that fill DeviceInfo and DeviceDetails objects, host normalization, and plist format
 * detection. normalizeHost relies on parseIpv6Address, and checkPositionIndex and checkRangeBounds
 * build their messages through outOfBoundsMessage.
 */
package app.feedback

import ads.AdEventListener
import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Xml
import com.google.common.base.Strings
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.value.ScaleXY
import device.state.DeviceInfo
import app.connect.DeviceDetails
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter
import java.math.BigInteger
import java.net.IDN
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import okhttp3.Dns
import okhttp3.internal.parseHexDigit
import okio.Buffer
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.provider.MyFileProvider
import strings.StringResolver
import tokens.StateToken

/**
 * Serves both as an OkHttp Dns and as an AdEventListener, so one object can be handed to either
 * API. Every ad callback has an empty body, so registering it as a listener only absorbs events.
 */
open class AppUtils() : Dns, AdEventListener {

    /**
     * Accepts an Int so callers that pass one still compile. The value is ignored and the object
     * is built exactly as the no-argument constructor builds it.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    override fun onAdStarted() {}

    override fun onAdImpression() {}

    override fun onAdFailed() {}

    override fun onAdVisibilityChanged(visible: Boolean) {}

    /**
     * Reads a scale value that is either a bare pair of numbers or a JSON array. Both numbers are
     * percentages, scaled by s. For example, [50, 200] with s = 2 gives ScaleXY(1.0, 4.0).
     */
    @Throws(IOException::class)
    fun parse(jsonReader: JsonReader, s: Float): Any {
        // Remembers whether an array was opened so that the matching endArray runs only in that
        // case. Calling endArray without a matching beginArray would make the reader throw.
        val isArray = jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY
        if (isArray) {
            jsonReader.beginArray()
        }
        val x = jsonReader.nextDouble().toFloat()
        val y = jsonReader.nextDouble().toFloat()

        // Any entries after the first two are discarded. This leaves the reader at the array's
        // end, which endArray requires.
        while (jsonReader.hasNext()) {
            jsonReader.skipValue()
        }
        if (isArray) {
            jsonReader.endArray()
        }
        return ScaleXY(x / 100.0f * s, y / 100.0f * s)
    }

    /**
     * Resolves through the platform resolver and returns every address it reports.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val allByName = InetAddress.getAllByName(hostname)
            return allByName.toList()
        } catch (e: NullPointerException) {
            // Some Android builds throw NullPointerException from getAllByName. Rethrowing it as
            // UnknownHostException, with the original as the cause, lets OkHttp treat it as an
            // ordinary lookup failure and try its usual fallbacks.
            val exception = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            exception.initCause(e)
            throw exception
        }
    }

    override fun onAdClose() {}

    companion object {

        /**
         * Android styleable arrays share one rule: a TypedArray returned by obtainStyledAttributes
         * is indexed by position in the array passed in. Inserting, removing or reordering entries
         * in any of these arrays shifts every index that readers use.
         */
        @JvmField
        val buttonAttrs = intArrayOf(
            R.attr.bottom_disable,
            R.attr.bottom_resId,
            R.attr.left_disable,
            R.attr.left_resId,
            R.attr.normal_color,
            R.attr.out_color,
            R.attr.press_color,
            R.attr.ratio,
            R.attr.right_disable,
            R.attr.right_resId,
            R.attr.top_disable,
            R.attr.top_resId
        )

        @JvmField
        val maxHeightAttrs = intArrayOf(
            com.connectsdk.R.attr.maxHeight
        )

        @JvmField
        val emptyAttrs: IntArray = intArrayOf()

        @JvmField
        val borderAttrs: IntArray = intArrayOf(
            R.attr.border_color,
            R.attr.disable,
            R.attr.imgScale,
            com.connectsdk.R.attr.maxWidth,
            R.attr.needScale,
            R.attr.normalColor,
            R.attr.pressedColor,
            R.attr.resId,
            com.connectsdk.R.attr.showText,
            R.attr.strokewidth,
            R.attr.text,
            R.attr.textColor,
            R.attr.textScale,
            R.attr.textSize
        )

        @JvmField
        val roundAttrs: IntArray = intArrayOf(
            R.attr.roundCorner,
            R.attr.roundCoverColor,
            R.attr.roundPadding
        )

        @JvmField
        val borderColorAttrs: IntArray = intArrayOf(
            R.attr.colorBorder,
            R.attr.colorNormal,
            R.attr.colorPressed,
            R.attr.isRound
        )

        @JvmField
        val backgroundAttrs: IntArray = intArrayOf(
            R.attr.bgColor,
            R.attr.maxheight,
            R.attr.roundRadio
        )

        @JvmField
        val sidebarAttrs: IntArray = intArrayOf(
            R.attr.is_auto_play,
            R.attr.scroll_time,
            R.attr.sidebarSelectTextColor,
            R.attr.sidebarSelectTextSize,
            R.attr.sidebarUnSelectBgColor,
            R.attr.sidebarUnSelectTextColor,
            R.attr.sidebarUnSelectTextSize,
            R.attr.sidebarWordBackground,
            R.attr.sidebarWordTextColor,
            R.attr.sidebarWordTextSize
        )

        @JvmField
        val colorAttrs: IntArray = intArrayOf(
            R.attr.color_Border,
            R.attr.color_Normal,
            R.attr.radious,
            R.attr.stroke_size
        )

        /**
         * instance, emptyInstance and defaultInstance are three separate AppUtils objects, not one
         * shared one. They carry no state, so they differ only in identity.
         */
        @JvmField
        val instance: AppUtils = AppUtils()

        @JvmField
        val cardViewAttrs: IntArray = intArrayOf(
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            com.connectsdk.R.attr.cardBackgroundColor,
            com.connectsdk.R.attr.cardCornerRadius,
            com.connectsdk.R.attr.cardElevation,
            com.connectsdk.R.attr.cardMaxElevation,
            com.connectsdk.R.attr.cardPreventCornerOverlap,
            com.connectsdk.R.attr.cardUseCompatPadding,
            com.connectsdk.R.attr.contentPadding,
            com.connectsdk.R.attr.contentPaddingBottom,
            com.connectsdk.R.attr.contentPaddingLeft,
            com.connectsdk.R.attr.contentPaddingRight,
            com.connectsdk.R.attr.contentPaddingTop
        )

        @JvmField
        val emptyInstance: AppUtils = AppUtils()

        /** `CONDITION_FALSE`  */
        @JvmField
        val conditionFalse: StateToken = StateToken("CONDITION_FALSE", 2)

        @JvmField
        val defaultInstance: AppUtils = AppUtils()

        // Returns 1 when the low bytes of both values are equal, without branching on the data.
        @JvmStatic
        fun constantTimeByteEquals(first: Int, second: Int): Int {
            // Every bit that differs between the two inputs is set in diff. The loop ORs bits 0
            // through 7 of diff down into bit 0. For example, 0x41 against 0x43 gives diff 2, and
            // the shift by 1 moves that bit to bit 0, so the result is 0. Equal low bytes leave
            // diff at 0, which gives 1.
            val diff = first xor second
            var folded = 0
            for (shift in 0 until 8) {
                folded = folded or (diff shr shift)
            }
            return (folded xor 1) and 1
        }

        @JvmStatic
        fun formatCompactNumber(number: Long): String {
            // The when picks a scale by magnitude: thousands, millions or billions. Adding or
            // subtracting half a unit before integer division rounds half away from zero. For
            // example, 2500 gives (2500 + 500) / 1000 = 3, and -2500 gives (-2500 - 500) / 1000 =
            // -3. The cut-offs at 999500 and 999500000 keep a value that would round up to 1000 of
            // one unit in the next larger unit instead.
            return String.format("", when {
                number <= -999500000L -> ((number - 500000000) / 1000000000).toString()
                number <= -999500L -> ((number - 500000) / 1000000).toString()
                number <= 0L -> ((number - 500) / 1000).toString()
                number < 999500L -> ((number + 500) / 1000).toString()
                number < 999500000L -> ((number + 500000) / 1000000).toString()
                else -> ((number + 500000000) / 1000000000).toString()
            })
        }

        @JvmStatic
        fun asCoroutineDispatcher(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()

        @JvmStatic
        fun findDelimiterRange(text: String?): IntArray? {
            // Null and empty text both return null rather than an array.
            if (TextUtils.isEmpty(text)) {
                return null
            }
            val ranges = IntArray(2)
            // Slot 0 holds the index of the marker's first match. Slot 1 holds the index of its
            // last match minus the marker's length. A missing marker gives -1 in slot 0, and a
            // negative value in slot 1 whatever the marker's length, and both checks below clamp
            // such values to 0.
            val start = text!!.indexOf(StringResolver.resolve("", ""))
            val endEnd = text.lastIndexOf(StringResolver.resolve("", "")) - StringResolver.resolve("", "").length
            ranges[0] = start
            ranges[1] = endEnd
            if (start < 0) {
                ranges[0] = 0
            }
            if (endEnd < 0) {
                ranges[1] = 0
            }
            return ranges
        }

        @JvmStatic
        fun mapServiceType(serviceType: String?): String? {
            // Null, empty and any value not listed below all give null. Among the listed values,
            // "cloud" is renamed to "tcomm" and "dial" is returned unchanged.
            if (TextUtils.isEmpty(serviceType)) {
                return null
            }
            if ("inet" == serviceType) {
                return ""
            }
            if ("cloud" == serviceType) {
                return "tcomm"
            }
            if ("" == serviceType) {
                return ""
            }
            if ("dial" == serviceType) {
                return "dial"
            }
            if ("" == serviceType) {
                return ""
            }
            return null
        }

        /**
         * The cast throws ClassCastException for any KClass that is not backed by a
         * ClassBasedDeclarationContainer.
         */
        @JvmStatic
        fun getJavaClass(c: KClass<*>): Class<*> = (c as ClassBasedDeclarationContainer).jClass

        /**
         * Returns the wrapper class for a primitive and returns any other class unchanged. For
         * example, Int::class gives java.lang.Integer rather than the primitive int, and a void
         * class maps to java.lang.Void.
         */
        @JvmStatic
        fun getBoxedJavaClass(c: KClass<*>): Class<*> {
            val jClass = (c as ClassBasedDeclarationContainer).jClass
            if (!jClass.isPrimitive) return jClass

            return when (jClass.name) {
                "boolean" -> Boolean::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "void" -> Void::class.java
                else -> jClass
            }
        }

        /**
         * An empty list gives -1, so loops written as 0..getLastIndex(list) run zero times.
         */
        @JvmStatic
        fun <T> getLastIndex(array: List<T>): Int = array.size - 1

        /**
         * Ties the scope to the owner's Lifecycle, so coroutines launched in it are cancelled when
         * that lifecycle is destroyed.
         */
        @JvmStatic
        val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
            get() = lifecycle.coroutineScope

        /**
         * Each pair of characters becomes one byte, high nibble first. For example, "1f" gives (1
         * shl 4) + 15 = 31. The input must have an even length, because str[i + 1] is read for
         * every pair.
         */
        @JvmStatic
        fun hexToBytes(str: String): ByteArray {
            val len = str.length
            val data = ByteArray(len / 2)
            var i = 0
            while (i < len) {
                data[i / 2] = Character.digit(str[i], 16).shl(4).plus(Character.digit(str[i + 1], 16)).toByte()
                i += 2
            }
            return data
        }

        @JvmStatic
        fun getCrashLogPath(aty: Activity): String {
            // The folder lives in the cache of the device-protected context and is created on
            // demand. The returned path names a crash_log entry inside that folder.
            val file = File(MyFileProvider.getDeviceProtectedContext(aty).cacheDir.absolutePath.plus("/feedback_zip"))
            if (!file.exists()) {
                file.mkdirs()
                if (!file.isDirectory) {
                    file.mkdirs()
                }
            }
            return file.absolutePath.plus("/crash_log")
        }

        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean {
            return uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme &&
                    MediaStore.AUTHORITY == uri.authority
        }

        @JvmStatic
        fun requireTrue(value: Boolean) {
            if (!value) {
                throw IllegalArgumentException("Must be true")
            }
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> = Collections.singletonList(element)

        /**
         * An empty vararg gives the shared emptyList(). Otherwise asList wraps the argument array
         * itself, so the list has a fixed size and cannot be added to. asList, listOfStrings,
         * wrapList and keyOf all delegate here and behave the same way.
         */
        @JvmStatic
        fun <T> listOfElements(vararg elements: T): List<T> =
            if (elements.size > 0) elements.asList() else emptyList()

        @JvmStatic
        fun <T> asList(vararg elements: T): List<T> = listOfElements(*elements)

        @JvmStatic
        fun <T> listOfStrings(vararg elements: T): List<T> = listOfElements(*elements)

        @JvmStatic
        fun <T> wrapList(vararg elements: T): List<T> = listOfElements(*elements)

        @JvmStatic
        fun keyOf(vararg elements: Any?): List<Any?> = listOfElements(*elements)

        @JvmStatic
        @Throws(IOException::class)
        fun writeStringToLogFile(log: String, logFilePlusPath: String) {
            // Exceptions and Errors are printed and swallowed, so a failed write leaves no trace
            // for the caller beyond the stack trace. The finally block closes the stream whenever
            // it was opened.
            var fileOutputStream: FileOutputStream? = null
            try {
                val dir = File(logFilePlusPath)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir.absolutePath + File.separator + "")
                // Deleting and then recreating the file means the stream, although opened in
                // append mode, always starts from an empty file. Each call therefore replaces the
                // previous log rather than adding to it.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()

                if (file.exists()) {
                    fileOutputStream = FileOutputStream(file, true)
                    fileOutputStream.write(log.toByteArray(Charsets.UTF_8))
                    fileOutputStream.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            } finally {
                fileOutputStream?.close()
            }
        }

        @JvmStatic
        fun newHashMapCapacity(expectedSize: Int): Int {
            // Gives an initial HashMap capacity large enough that expectedSize entries fit without
            // a resize. For example, 12 gives 12 / 0.75 + 1 = 17. Negative values pass through
            // unchanged, so the HashMap constructor can reject them. Sizes of 1 shl 30 and above
            // saturate at Int.MAX_VALUE.
            return when {
                expectedSize < 0 -> expectedSize
                expectedSize < 3 -> expectedSize + 1
                expectedSize < 1 shl 30 ->
                    // 0.75 is the default load factor.
                    (expectedSize / .75f + 1.0f).toInt()
                else -> Int.MAX_VALUE
            }
        }

        /**
         * The returned map is immutable, holding just the pair's key and value.
         */
        @JvmStatic
        fun pairToMap(pair: Pair<*, *>): Map<*, *> = Collections.singletonMap(pair.first, pair.second)

        /**
         * Unlike listOfElements, this always returns a fresh, growable ArrayList that copies the
         * elements.
         */
        @JvmStatic
        fun arrayListOf(vararg elements: Any?): ArrayList<Any?> =
            if (elements.size == 0) ArrayList() else ArrayList(elements.asList())

        @JvmStatic
        fun requireNotEmpty(str: String?) {
            if (str.isNullOrEmpty()) {
                throw IllegalArgumentException("String must not be empty")
            }
        }

        @JvmStatic
        fun requireNotEmptyWithMessage(str: String?, message: String?) {
            if (str.isNullOrEmpty()) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun requireNotNull(value: Any?) {
            if (value == null) {
                throw IllegalArgumentException("Object must not be null")
            }
        }

        /**
         * Any parsing failure propagates as IOException or XmlPullParserException rather than
         * returning a partial list.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseXmlItems(ip: String, xml: String): ArrayList<Any?> {
            var deviceList: ArrayList<Any?> = ArrayList()
            val parser: XmlPullParser = Xml.newPullParser()
            parser.setInput(
                ByteArrayInputStream(xml.toByteArray(Charset.forName(StringResolver.resolve("", "")))),
                StringResolver.resolve("", "")
            )

            var eventTypeTmp = parser.eventType

            while (eventTypeTmp != XmlPullParser.END_DOCUMENT) {
                if (eventTypeTmp == XmlPullParser.START_TAG) {
                    val tagName: String? = parser.name

                    // Meeting the list tag starts a fresh list. Items parsed before any later list
                    // tag are therefore dropped, and only the items after the last such tag are
                    // returned.
                    if (StringResolver.resolve("", "") == tagName) {
                        deviceList = ArrayList()
                    } else if (StringResolver.resolve("", "") == tagName) {
                        val device = DeviceInfo()
                        // The attributes must be read before nextText. nextText moves the parser
                        // to the element's end tag, after which getAttributeValue no longer
                        // applies to this element.
                        device.ipAddress = parser.getAttributeValue(null, StringResolver.resolve("", ""))
                        device.friendlyName = parser.getAttributeValue(null, StringResolver.resolve("", ""))
                        device.macAddress = parser.getAttributeValue(null, StringResolver.resolve("", ""))
                        device.uuid = parser.nextText()
                        // The model name is built from the ip argument and the device's own
                        // address, so its ipAddress must be set first.
                        device.modelName = StringResolver.resolve("", "") + ip + StringResolver.resolve("", "") +
                                device.ipAddress

                        deviceList.add(device)
                    }
                }
                eventTypeTmp = parser.next()
            }

            return deviceList
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseXmlEntry(xml: String): DeviceDetails {
            val stream = ByteArrayInputStream(xml.toByteArray(Charset.forName(StringResolver.resolve("", ""))))
            val parser: XmlPullParser = Xml.newPullParser()
            parser.setInput(stream, StringResolver.resolve("", ""))

            var eventTypeTmp = parser.eventType
            var device = DeviceDetails()

            while (eventTypeTmp != XmlPullParser.END_DOCUMENT) {

                if (eventTypeTmp == XmlPullParser.START_TAG) {
                    val tagName: String? = parser.name

                    // The branch conditions are computed at run time and checked in order, so if
                    // two tags resolve to the same name, only the earlier branch ever runs. Tags
                    // that match no branch are ignored. The first branch replaces the object, so
                    // only values that follow the last such tag survive.
                    when (tagName) {
                        StringResolver.resolve("", "") -> device = DeviceDetails()
                        StringResolver.resolve("", "") -> device.text01 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text02 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text03 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text04 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text05 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text06 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text07 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text08 = parser.nextText()
                        // Each flag field is true only when the element's text equals the resolved
                        // value exactly. Any other text, including empty text, sets it to false.
                        StringResolver.resolve("", "") -> device.flag09 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag10 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.text11 = parser.nextText()
                        StringResolver.resolve("", "") -> device.flag12 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.text13 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text14 = parser.nextText()
                        StringResolver.resolve("", "") -> device.flag15 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag16 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag17 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.text18 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text19 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text20 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text21 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text22 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text23 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text24 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text25 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text26 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text27 = parser.nextText()
                        StringResolver.resolve("", "") -> device.flag28 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.text29 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text30 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text31 = parser.nextText()
                        StringResolver.resolve("", "") -> device.flag32 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.text33 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text34 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text35 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text36 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text37 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text38 = parser.nextText()
                        StringResolver.resolve("", "") -> device.text39 = parser.nextText()
                        StringResolver.resolve("", "") -> device.flag40 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag41 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag42 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag43 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag44 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag45 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.text46 = parser.nextText()
                        StringResolver.resolve("", "") -> device.flag47 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag48 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag49 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag50 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag51 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag52 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag53 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag54 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag55 = StringResolver.resolve("", "") == parser.nextText()

                        StringResolver.resolve("", "") -> device.flag56 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag57 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag58 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag59 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.flag60 = StringResolver.resolve("", "") == parser.nextText()
                        StringResolver.resolve("", "") -> device.text61 = parser.nextText()

                        StringResolver.resolve("", "") -> device.text62 = parser.nextText()
                    }

                }
                eventTypeTmp = parser.next()
            }

            return device
        }

        /**
         * Grows a value that starts as a single item and turns into a list. For example,
         * appendToList(null, a) gives a. Then appendToList(a, b) gives a new list [a, b]. Then
         * appendToList([a, b], c) adds c to that same list and returns it.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun appendToList(data: Any?, single: Any?): Any? {
            var dt = data
            if (dt == null) {
                dt = single
            } else if (data is ArrayList<*>) {
                (data as ArrayList<Any?>).add(single)
            } else {
                dt = ArrayList<Any?>(4).apply {
                    add(data)
                    add(single)
                }
            }
            return dt
        }

        @JvmStatic
        @Throws(IOException::class)
        fun File.readFileText(): String {
            val charset = Charsets.UTF_8
            // The file is decoded as UTF-8 and read in 8192-character chunks until read returns
            // -1. use closes the reader even when a read throws.
            return InputStreamReader(FileInputStream(this), charset).use { reader ->
                val writer = StringWriter()
                val buffer = CharArray(8192)
                var read = reader.read(buffer)
                while (read >= 0) {
                    writer.write(buffer, 0, read)
                    read = reader.read(buffer)
                }
                writer.toString()
            }
        }

        /**
         * Keeps the range's direction and replaces only the step's size. For example, 1..10 with
         * step 3 gives 1, 4, 7, 10, and 10 downTo 1 with step 3 gives 10, 7, 4, 1. A zero or
         * negative step throws.
         */
        @JvmStatic
        fun stepProgression(range: IntRange, step: Int): IntProgression {
            val isPositive = step > 0
            if (!isPositive) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            return IntProgression.fromClosedRange(range.first, range.last, if (range.step > 0) step else -step)
        }

        @JvmStatic
        fun throwIndexOverflow(): Nothing {
            throw ArithmeticException("Index overflow has happened.")
        }

        /**
         * Builds the text for a bad position index. A negative index is reported first. If the
         * index is not negative but the size is, it throws IllegalArgumentException instead of
         * returning text. Strings.lenientFormat fills each %s in order.
         */
        @JvmStatic
        fun outOfBoundsMessage(index: Int, size: Int, desc: String): String {
            if (index < 0) {
                return Strings.lenientFormat("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                throw IllegalArgumentException(
                    androidx.appcompat.widget.TextHelpers.concatSized(26, "negative size: ", size)
                )
            } else {
                return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        @JvmStatic
        fun normalizeHost(host: String): String? {

            // Any colon marks an IPv6 literal, with or without surrounding brackets. A literal
            // that fails to parse returns null.
            if (host.contains(":")) {

                val inetAddress = (if (host.startsWith("[") && host.endsWith("]")) {
                    parseIpv6Address(host, 1, host.length - 1)
                } else {
                    parseIpv6Address(host, 0, host.length)
                }) ?: return null

                val address = inetAddress.address
                // A 16-byte result is written in shortened form, as lowercase groups without
                // leading zeros and with the longest run of zero groups replaced by "::".
                if (address.size == 16) {
                    // Find the longest run of zero groups (at least two groups) to compress as "::".
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    while (i < address.size) {
                        var runEnd = i
                        // Each step moves over one zero group, which is two bytes. runLength is
                        // counted in bytes, so the check against 4 means a run must span at least
                        // two groups to be compressed. When runs are equally long, the first one
                        // is kept.
                        while (runEnd < 16 && address[runEnd].toInt() == 0 && address[runEnd + 1].toInt() == 0) {
                            runEnd += 2
                        }
                        val runLength = runEnd - i
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = i
                            longestRunLength = runLength
                        }
                        i = runEnd + 2
                    }

                    val result = Buffer()
                    i = 0
                    while (i < address.size) {
                        // Writing one colon at the run and letting the next group add its own
                        // separator produces "::". For example, ::1 has its run at offset 0 with
                        // length 14, so the output is ':' followed by ':1'.
                        if (i == longestRunOffset) {
                            result.writeByte(':'.code)
                            i += longestRunLength
                            // When the run reaches the end of the address, no group follows to add
                            // a second colon, so one is written here. This turns 1:0:0:0:0:0:0:0
                            // into "1::".
                            if (i == 16) {
                                result.writeByte(':'.code)
                            }
                        } else {
                            if (i > 0) {
                                result.writeByte(':'.code)
                            }
                            // okio writes the group as lowercase hex without leading zeros, so
                            // 0x0db8 becomes "db8".
                            val group = (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                            result.writeHexadecimalUnsignedLong(group.toLong())
                            i += 2
                        }
                    }
                    return result.readUtf8()
                }
                // InetAddress.getByAddress returns an Inet4Address for an IPv4-mapped literal such
                // as ::ffff:1.2.3.4. Such an address comes back here in dotted form.
                if (address.size == 4) {
                    return inetAddress.hostAddress
                }
                throw AssertionError("Invalid IPv6 address: '$host'")
            }

            try {

                // Anything that is not an IP literal is converted to its ASCII (punycode) form and
                // lowercased in the US locale, so results do not depend on the device's locale.
                val result = IDN.toASCII(host).lowercase(Locale.US)
                if (result.isEmpty()) return null

                // A result containing control characters (code 31 or below) or non-ASCII
                // characters (code 127 or above) is rejected with null.
                return if (result.any { it.code <= 31 || it.code >= 127 || "".indexOf(it) != -1 }) {
                    null
                } else
                    result
            } catch (_: IllegalArgumentException) {
                return null
            }
        }

        /**
         * Signum 1 reads the bytes as an unsigned big-endian magnitude. For example, [0xff] gives
         * 255 rather than -1.
         */
        @JvmStatic
        fun toPositiveBigInteger(bytes: ByteArray): BigInteger = BigInteger(1, bytes)

        @JvmStatic
        fun <K, V> LinkedHashMap<K, V>.singleEntryMap(): Map<K, V> {
            // Takes the first entry in insertion order, and any further entries are ignored. An
            // empty map makes next() throw NoSuchElementException.
            val entry = entries.iterator().next()
            return Collections.singletonMap(entry.key, entry.value)
        }

        @JvmStatic
        fun BigInteger.toUnsignedByteArray(): ByteArray {
            // toByteArray adds a leading zero byte whenever the top bit of a positive value is
            // set. Dropping it turns 255's [0x00, 0xff] into [0xff]. Zero, encoded as [0x00],
            // becomes an empty array, and negative values keep their two's complement bytes.
            val bigEndianBytes = toByteArray()
            return if (bigEndianBytes[0].toInt() == 0) bigEndianBytes.copyOfRange(
                1,
                bigEndianBytes.size
            ) else bigEndianBytes
        }

        @JvmStatic
        fun rangeUntil(start: Int, until: Int): IntRange =
            if (until <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(
                start,
                until - 1
            )

        @JvmStatic
        fun bytesToHex(bytes: ByteArray?): String? {
            if (bytes == null) {
                return null
            } else {
                // Each byte becomes two lowercase hex digits, high nibble first. For example,
                // (byte) 0xAB gives "ab". Masking before the shift keeps the sign bits of negative
                // bytes out of the high digit.
                val builder = StringBuilder(bytes.size * 2)
                for (value in bytes) {
                    builder.append(
                        Character.forDigit(
                            value.toInt() and 240 shr 4,
                            16
                        )
                    )
                    builder.append(Character.forDigit(value.toInt() and 15, 16))
                }
                return builder.toString()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun File.writeTextToFile(text: String, charset: Charset) {
            val bytes = text.toByteArray(charset)
            // Opening the stream without append truncates any existing file. use closes the stream
            // even when write throws.
            val fileOutputStream: FileOutputStream = FileOutputStream(this)
            fileOutputStream.use { it.write(bytes) }
        }

        @JvmStatic
        fun checkArgumentLong(
            value: Long,
            condition: Boolean,
            errorMessage: String
        ) {
            // The message's first %s is replaced with value. When the condition holds, the value
            // is never formatted.
            if (!condition) {
                throw IllegalArgumentException(Strings.lenientFormat(errorMessage, value))
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes run from 0 up to size - 1. Only a failing index builds a
            // message, and a negative index is reported before the size is looked at.
            if (index < 0 || index >= size) {
                val message: String

                if (index < 0) {
                    message = Strings.lenientFormat("%s (%s) must not be negative", "index", index)

                } else if (size < 0) {
                    throw IllegalArgumentException(androidx.appcompat.widget.TextHelpers.concatSized(26, "negative size: ", size))
                } else {
                    message = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
                }

                throw IndexOutOfBoundsException(message)
            }

        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, this accepts index == size, which is the position just
            // past the last element.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(outOfBoundsMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkRangeBounds(start: Int, end: Int, size: Int) {
            // Requires 0 <= start <= end <= size. The message names the first rule that fails. For
            // example, start 5, end 3 and size 10 gives "end index (3) must not be less than start
            // index (5)".
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            outOfBoundsMessage(end, size, "end index")
                        }
                    } else {
                        outOfBoundsMessage(start, size, "start index")
                    }
                )
            }
        }

        @JvmStatic
        fun checkStateOrThrow(state: Boolean, message: String?) {
            if (!state) {
                throw IllegalStateException(message)
            }
        }

        @JvmStatic
        fun isWithinSizeLimit(context: Activity, currentFiles: ArrayList<Uri>, newImageUri: Uri, maxTotalSize: Int): Boolean {
            // The size of each file is taken as the stream's available() count. A stream that
            // cannot be opened, or a call that throws, counts as 0 instead of failing the check.
            val currentTotalSize = currentFiles.sumOf { uri ->
                try {
                    context.contentResolver.openInputStream(uri)?.use { it.available() } ?: 0
                } catch (e: Throwable) {
                    e.printStackTrace()
                    0
                }
            }
            val newImageSize = try {
                context.contentResolver.openInputStream(newImageUri)?.use { it.available() } ?: 0
            } catch (e: Throwable) {
                e.printStackTrace()
                0
            }
            // The limit is strict: a total exactly equal to maxTotalSize counts as too large.
            return (currentTotalSize + newImageSize) < maxTotalSize
        }

        @JvmStatic
        fun coerceDurationRange(duration: Long): Long =
            duration.coerceIn(-4611686018427387903L, 4611686018427387903L)

        @JvmStatic
        fun Double.convertDuration(sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            // scale is how many target units fit in one source unit. TimeUnit.convert truncates,
            // so going from a smaller unit to a larger one gives 0, and that case divides instead.
            // For example, 1500.0 milliseconds to seconds divides by 1000 to give 1.5, while
            // seconds to milliseconds multiplies by 1000.
            val scale = targetUnit.toTimeUnit().convert(1, sourceUnit.toTimeUnit())
            return if (scale > 0) {
                this * scale
            } else {
                this / sourceUnit.toTimeUnit().convert(1, targetUnit.toTimeUnit())
            }
        }

        @JvmStatic
        fun Long.convertTimeUnit(sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE and
            // Long.MAX_VALUE. For example, 1500 milliseconds gives 1 second.
            return targetUnit.toTimeUnit().convert(this, sourceUnit.toTimeUnit())
        }

        @JvmStatic
        fun validateArgs(string: String?, original: String) {
            StringResolver.resolve("", "")
        }

        /**
         * Parses input[pos, limit) into 16 bytes and returns null on any syntax error. b is the
         * next byte to write. compress is the byte index where "::" occurred, or -1 if there was
         * none. groupOffset is where the current group's digits start.
         */
        @JvmStatic
        fun parseIpv6Address(input: String, pos: Int, limit: Int): InetAddress? {
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = pos
            while (i < limit) {
                // All eight groups are already filled but input remains, so the literal has too
                // many groups.
                if (b == 16) {
                    return null
                }
                val next = i + 2
                if (next <= limit && input.startsWith("::", i)) {
                    // "::" stands for a run of zero groups
                    if (compress != -1) {
                        return null
                    }
                    // "::" reserves at least one zero group. Bytes never written stay 0, so the
                    // gap needs no explicit fill here.
                    b += 2
                    if (next == limit) {
                        compress = b
                        break
                    }
                    compress = b
                    groupOffset = next
                } else {
                    // Every group after the first must be preceded by a single colon. A dot
                    // instead means the hex digits just read were the start of an IPv4 tail.
                    if (b != 0) {
                        if (!input.startsWith(":", i)) {
                            if (input.startsWith(".", i)) {
                                // A dotted IPv4 tail replaces the last group read.
                                val addressOffset = b - 2
                                var target = addressOffset
                                var position = groupOffset
                                var ok = false
                                while (true) {
                                    if (position >= limit) {
                                        ok = target == addressOffset + 4
                                        break
                                    }
                                    if (target == 16) {
                                        break
                                    }
                                    if (target != addressOffset) {
                                        if (input[position] != '.') {
                                            break
                                        }
                                        position++
                                    }
                                    var octet = 0
                                    var end = position
                                    var malformed = false
                                    while (end < limit) {
                                        val c = input[end]
                                        if (c < '0' || c > '9') {
                                            break
                                        }
                                        // no leading zeros
                                        if (octet == 0 && position != end) {
                                            malformed = true
                                            break
                                        }
                                        octet = octet * 10 + c.code - 48
                                        if (octet > 255) {
                                            malformed = true
                                            break
                                        }
                                        end++
                                    }
                                    if (malformed || end - position == 0) {
                                        break
                                    }
                                    address[target++] = octet.toByte()
                                    position = end
                                }
                                if (!ok) {
                                    return null
                                }
                                // The four octets take up two groups, starting at b - 2, so b ends
                                // two bytes beyond where it stood before the tail.
                                b += 2
                                break
                            }
                            return null
                        }
                        i++
                    }
                    groupOffset = i
                }
                i = groupOffset
                var value = 0
                while (i < limit) {
                    val hexDigit = input[i].parseHexDigit()
                    if (hexDigit == -1) {
                        break
                    }
                    value = (value shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                // A group needs one to four hex digits. For example, "12345" or an empty group
                // between single colons gives null.
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                address[b++] = (value ushr 8 and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }
            // A short address is valid only if it contained "::". The bytes written after compress
            // move to the end, and the gap is zero-filled. For example, "1::2" has b = 6 and
            // compress = 4 before this step and ends as 00 01, then twelve zero bytes, then 00 02.
            if (b != 16) {
                if (compress == -1) {
                    return null
                }
                val count = b - compress
                System.arraycopy(address, compress, address, 16 - count, count)
                Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
            }
            return InetAddress.getByAddress(address)
        }

        // Returns 0 for XML, 1 for binary, 2 for ASCII, 10 for empty and 11 for anything else.
        @JvmStatic
        @Throws(IOException::class)
        fun detectPlistFormat(stream: InputStream, offset: Int): Int {
            // Scans at most 1024 bytes from offset for the first byte that is not whitespace. When
            // mark is supported, the stream is reset afterwards, so the caller can read it again
            // from the mark.
            var index = offset
            val limit = index + 1024
            if (stream.markSupported()) {
                stream.mark(limit)
            }
            stream.skip(index.toLong())
            var format = 0
            var bom = false
            while (++index <= limit) {
                val read = stream.read()
                // the UTF-8 byte order mark is skipped like whitespace
                bom = index < 3 && (index == 0 && read == 239 || bom && (index == 1 && read == 187 || index == 2 && read == 191))
                if (read != -1 && (read == 32 || read == 9 || read == 13 || read == 10 || read == 12 || bom)) {
                    continue
                }
                if (read == -1) {
                    return 10
                }
                // The first meaningful byte and up to seven more form the header that is
                // classified. A header starting with "<" leaves format at 0, "bplist" gives 1, and
                // "(", "{" or "/" gives 2.
                val header = ByteArray(8)
                header[0] = read.toByte()
                val count = stream.read(header, 1, 7)
                val start = String(header, 0, count).trim { it <= ' ' }
                if (start.isEmpty()) {
                    format = 10
                } else if (start.startsWith("bplist")) {
                    format = 1
                } else if (!start.startsWith("(") && !start.startsWith("{") && !start.startsWith("/")) {
                    if (!start.startsWith("<")) {
                        format = 11
                    }
                } else {
                    format = 2
                }
                if (stream.markSupported()) {
                    stream.reset()
                }
                return format
            }
            // Every byte in this window was whitespace, so the stream is reset and the scan
            // continues in the next window, starting at limit.
            stream.reset()
            return detectPlistFormat(stream, limit)
        }
    }
}
