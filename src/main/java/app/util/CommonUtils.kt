/*
 * Groups unrelated helpers behind one open class and its companion object: store-query callbacks,
 * a color parser for JSON readers, ASCII string helpers, device-route merging, serialization
 * guards, layout-solver constraints, zipping and a memory-mapped log writer. The log path is the
 * most connected: logCategoryWithFlag queues a DeviceConnectTask on AdConfig2.executor, while
 * writeLog appends framed records to a file through two mapped buffers kept on AdConfig2.
 * lengthBuffer maps the file's first 8 bytes and holds the total saved length. contentBuffer maps
 * the region after it, and initBuffer, mapBuffer and switchFile replace both when the file is
 * missing, too small or full. Every buffer field is shared mutable state on AdConfig2, so each
 * write changes what the next call sees.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.work.BuilderEnding
import app.bridge.EmptyMessageException
import app.device3.Device
import app.device3.ExInfo
import app.device3.ExInfoExtra
import app.device3.Route
import app.dispatch.DeviceConnectTask
import app.feedback.AppUtils
import billing.PurchaseStore
import com.connectsdk.R
import androidx.constraintlayout.solver.LinearSystem
import androidx.constraintlayout.solver.widgets.ConstraintWidget
import androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer
import com.airbnb.lottie.parser.moshi.JsonReader
import com.android.billingclient.api.ProductDetails
import com.google.common.base.Predicate
import analytics.AppContext
import da.EventLogger
import logfile.LogWriter
import hc.CrashReporter
import g9.ValueMapper
import iap.SkuQueryListener
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import logfile.AdConfig2
import logging.DeviceLog
import org.json.JSONObject
import java.util.Locale
import r5.ValueParser
import strings.StringResolver
import textutil.TextUtil
import uj.Outcome
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Serves as a ValueMapper, a SkuQueryListener and a ValueParser of packed ARGB ints, so one
 * instance can be handed to each of these roles.
 */
open class CommonUtils : ValueMapper, SkuQueryListener, ValueParser<Int> {
    override fun onQueryFailed(s: String) {
        logIap("query subs_skus failed" + s)
    }

    /**
     * Maps a ProductDetails to its product id; any other argument type throws ClassCastException
     * from the cast.
     */
    override fun apply(o1: Any?): Any? {
       return ((o1 as ProductDetails).productId)
    }

    /** Reads a color given as three or four components, scaling 0..1 values to 0..255. */
    @Throws(IOException::class)
    override fun parse(c: JsonReader, alpha: Float): Int {
        // Bare numbers and arrays are both accepted; alpha is read only when a fourth number
        // follows. For [0.5, 0.25, 1] all channels are at most 1, so they scale to 127, 63 and
        // 255, and the missing alpha 1.0 scales to 255.
        val isArray = c.peek() == JsonReader.Token.BEGIN_ARRAY
        if (isArray) {
            c.beginArray()
        }
        var r = c.nextDouble()
        var g = c.nextDouble()
        var b = c.nextDouble()
        var a = if (c.peek() == JsonReader.Token.NUMBER) c.nextDouble() else 1.0
        if (isArray) {
            c.endArray()
        }
        // Scaling is chosen from the RGB channels only, and alpha is scaled only inside that
        // branch.
        if (r <= 1.0 && g <= 1.0 && b <= 1.0) {
            r *= 255.0
            g *= 255.0
            b *= 255.0
            if (a <= 1.0) {
                a *= 255.0
            }
        }
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }

    /**
     * Pushes the fetched subscription products to PurchaseStore only when the list has entries, so
     * an empty result keeps the previous ones.
     */
    override fun onQuerySuccess(list: ArrayList<*>) {
        logIap("query subs_skus success:" + list)
        if (!list.isEmpty()) {
            PurchaseStore.updateSubsSkus(list)
        }
    }

    override fun onInitFailed(s: String) {
        logIap("initFailed subs_skus" + s)
    }

    companion object{

        /**
         * Indexed by the level argument of buildVersionString, so only indexes 0 to 3 are valid
         * there and any other index throws.
         */
        @JvmField
        val LEVEL_NAMES: Array<String> = arrayOf(
            "",
            "A",
            "B",
            "C"
        )
        /**
         * Process-wide Context kept in a static field, hence the lint suppression.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var appContext: Context? = null
        /**
         * Two distinct instances, so code that compares them by reference sees them as different
         * objects.
         */
        @JvmField
        val sharedInstance = CommonUtils()
        @JvmField
        val defaultInstance = CommonUtils()
        @JvmField
        val NO_DECISION = g2.Symbol("NO_DECISION", 2)
        @JvmField
        val booleanFlags = BooleanArray(3)
        @JvmField
        val FRAME_MARKER = byteArrayOf(0, 0, 0, 1)
        @JvmField
        var cachedInstance: CommonUtils?  = null
        /**
         * Shared zero-length result that toEntryArray returns for null or empty input, so no new
         * array is allocated for those cases.
         */
        @JvmField
        val EMPTY_CHANNELS = arrayOf<SerialDescriptor>()

        /**
         * Multiplies the integer resource by 10000 and compares it with the current epoch
         * milliseconds. If the resource cannot be read, expire stays 0 and the result is false.
         */
        @JvmStatic
        fun isBuildExpired(context: Context): Boolean {
            var expire: Long = 0
            try {
                expire = context.resources.getInteger(R.integer.build_time) * 10000L
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return expire > System.currentTimeMillis()
        }

        /**
         * True when every bit of i1 is set in i: hasFlag(0b1011, 0b0011) is true, hasFlag(0b1001,
         * 0b0011) is false, and i1 = 0 always gives true.
         */
        @JvmStatic
        fun hasFlag(i: Int, i1: Int): Boolean {
            return (i and i1) == i1
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntries(entries: Array<E>): List<E> {
            return entries.toList()
        }

        @JvmStatic
        fun equalsSafe(o1: Any?, o2: Any?): Boolean {
            // Identical references, including two nulls, match at once; otherwise a non-null o1
            // decides through its equals.
            return o1 === o2 || (o1 != null && o1 == o2)
        }

        @JvmStatic
        fun equalsIgnoreCaseAscii(a_nch: String, b_nch: String): Boolean {
            // Compares only character by character after a length check, so it never allocates and
            // is not locale-sensitive.
            val length = a_nch.length
            if (a_nch === b_nch) {
                return true
            }
            if (length != b_nch.length) {
                return false
            }
            var i = 0
            while (i < length) {
                val a_ch = a_nch[i]
                val b_ch = b_nch[i]
                if (a_ch != b_ch) {
                    // Offset from 'a' after folding case; only letters fall below 26
                    val folded = ((a_ch.code or 0x20) - 97).toChar()
                    // Example: 'A' (0x41) and 'a' (0x61) both fold to 0x61 and give offset 0. '['
                    // (0x5B) folds to 0x7B, offset 26, and is rejected. '@' folds to 0x60, and the
                    // negative offset wraps to 0xFFFF as a Char, which is also rejected, so only
                    // letters can match across case.
                    if (folded.code >= 26 || folded != ((b_ch.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
                i++
            }
            return true
        }

        @JvmStatic
        fun toAdPubId(pubId: String): String {
            // Adds the prefix only when it is absent, so calling this twice on the same id gives
            // the same result.
            return if ((pubId.startsWith("ca-app-pub-"))) {
                pubId
            } else {
                "ca-app-pub-$pubId"
            }
        }

        @JvmStatic
        fun currentTimeString(): String {
            // Reuses the Calendar from the shared config, so concurrent callers set the same
            // object's time.
            val calendar: Calendar? = AdConfig2.config?.calendar
            if (calendar != null) {
                calendar.setTimeInMillis(System.currentTimeMillis())

                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                val second = calendar.get(Calendar.SECOND)
                val millis = calendar.get(Calendar.MILLISECOND)

                // Calendar.MONTH counts from zero, hence the +1. No field is zero-padded, so seven
                // minutes past prints as 7, not 07.
                return "" + year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute + ":" + second + "." + millis
            }

            // Without a configured calendar, the raw epoch milliseconds are returned as digits.
            return "" + System.currentTimeMillis()
        }

        @JvmStatic
        fun lastElement(iterable: Iterable<*>): Any? {
            // Lists are read by index in constant time; an empty list throws
            // NoSuchElementException explicitly.
            if ((iterable is List<*>)) {
                val list: List<*> = iterable
                if (list.isEmpty()) {
                    throw NoSuchElementException()
                }
                return list[list.size - 1]
            }
            // Other iterables are walked to the end. On an empty one, the first next() call is
            // what fails, following the Iterator contract.
            val iterator = iterable.iterator()
            var next: Any? = iterator.next()
            while (iterator.hasNext()) {
                next = iterator.next()
            }
            return next
        }

        @JvmStatic
        fun getEmuiVersion(): String? {
            try {
                // android.os.SystemProperties is a hidden platform class, so its get(key, default)
                // is reached by reflection, and the "" default is returned when the property is
                // unset.
                val systemProperties = Class.forName("android.os.SystemProperties")
                val emuiversion = systemProperties.getMethod("get", String::class.java, String::class.java).invoke(
                    systemProperties,
                    "ro.build.version.emui",
                    ""
                ) as String?
                return emuiversion
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A reflection failure also ends here with an empty string, so callers cannot tell a
            // failure from an unset property.
            return ""
        }

        @JvmStatic
        fun mapBuffer(fc: FileChannel?, beginPosition: Long, savedSize: Int) {
            // Checks free space before mapping, because a READ_WRITE map may grow the file to the
            // mapped size.
            val hasSpace = AdConfig2.storage.hasEnoughSpace()
            var fcMmap: MappedByteBuffer? = null
            if (!hasSpace) {
                LogWriter.warn("Expansion failed! The current mobile phone space is less than 10MB")
                // Clearing contentBuffer makes the callers' null checks treat the buffer as
                // unavailable.
                AdConfig2.contentBuffer = null
                return
            }

            try {
                if (fc != null) {
                    // The map starts after the 8-byte length header plus the saved bytes and spans
                    // expandSize + savedSize bytes. With savedSize 100 and expandSize 4096, it
                    // covers bytes 108 to 4303 of the file. A null channel leaves fcMmap null,
                    // which clears contentBuffer below.
                    fcMmap = fc.map(
                        FileChannel.MapMode.READ_WRITE, beginPosition + 8L/* 8 bytes as saving saved data length position, so you need + 8 */,
                        (AdConfig2.config?.expandSize ?: 0L) + savedSize
                    )
                }

                AdConfig2.contentBuffer = fcMmap

            } catch (e: Exception) {
                // On a mapping failure, contentBuffer keeps its previous value and the error is
                // reported with LogWriter's extra info appended.
                val error: Exception = Exception(e.message + "\n" + LogWriter.extraInfo)
                CrashReporter.getInstance().report(error)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun initBuffer(file: File?, savedData: ByteArray): Int {
            if (file == null || file.parentFile == null) {
                return -2
            }
            // Creates missing parent directories and the file itself before opening it in "rw"
            // mode.
            if (!file.exists()) {
                if (!file.parentFile!!.exists()) {
                    file.parentFile!!.mkdirs()
                }

                file.createNewFile()
            }

            var raf: RandomAccessFile? = null

            try {
                raf = RandomAccessFile(file, "rw")
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            if (raf == null) {
                return -2
            }

            val fcMmap = raf.getChannel()
            /* 8 bytes as saving saved data length position */
            AdConfig2.lengthBuffer = (fcMmap.map(FileChannel.MapMode.READ_WRITE, 0L, 8L))
            val savedSize = AdConfig2.storage.savedSize()

            LogWriter.warn("Buffer init size: ${savedData.size}B,maximum limit: ${AdConfig2.config?.maxFileSize ?: 1048576}B,savedSize is ${savedSize}")
            // The limit falls back to 1048576 bytes when no config is set. With 1000000 bytes
            // saved and a 60000-byte record, the sum of 1060000 exceeds it, so the header mapping
            // is dropped and -1 is returned.
            if (((savedData.size + savedSize) > (AdConfig2.config?.maxFileSize ?: 1048576))) {
                AdConfig2.lengthBuffer = null
                raf.close()
                return -1
            }

            val beginPosition = 8L + savedSize

            LogWriter.warn(
                "Buffer init：${file.absolutePath}, fileSize: ${file.length()}, ${beginPosition} ${savedData.size}")
            // Passes savedSize as the start; mapBuffer adds the 8 header bytes itself, so the
            // content map begins at beginPosition as logged below.
            mapBuffer(fcMmap, savedSize, savedData.size)

            LogWriter.debug(
                "Buffer init success, savedSize = ${savedSize} ,beginPosition = ${beginPosition}")

            // Closing the channel and file after mapping is allowed, because a mapped buffer stays
            // valid independently of the channel that created it.
            raf.channel?.close()
            raf.close()

            return if ((AdConfig2.contentBuffer != null) && (AdConfig2.lengthBuffer != null)) {
                0
            } else {
                -2
            }
        }

        @JvmStatic
        fun writeLog(data: String?, location: String?, cateName: String?) {
            var file: File? = AdConfig2.config?.logFile
            if ((file == null)) {
                LogWriter.warn("Failed to obtain the writable log file, please confirm whether it has been initialized!")
                return
            }

            if ((TextUtils.isEmpty(cateName))) {
                LogWriter.warn("The cateName of the log cannot be empty!")
                return
            }

            if (!AdConfig2.storage.hasEnoughSpace()) {
                LogWriter.warn("The current mobile phone space is less than 10MB! Cancel saving. . .")
                return
            }

            val content =
                "<S " + cateName + ">" + (if (!TextUtils.isEmpty(location)) "$location:" else "") + data + "<E>\n"
            val savedData = content.toByteArray(Charsets.UTF_8)
            if ((savedData.size > (AdConfig2.config?.maxFileSize ?: 1048576))) {
                LogWriter.warn("Total length of saved content:${savedData.size}B,Maximum limit exceeded:${AdConfig2.config?.maxFileSize ?: 1048576}B")
                return
            }

            // Maps the buffers lazily on the first write. A -1 from initBuffer means this file is
            // full, so the next file from switchFile is tried once.
            if ((AdConfig2.contentBuffer == null) || (AdConfig2.lengthBuffer == null)) {
                val index = initBuffer(file, savedData)
                if (index == -1) {
                    file = switchFile(file)
                    initBuffer(file, savedData)
                }
            }

            if ((AdConfig2.contentBuffer == null) || (AdConfig2.lengthBuffer == null)) {
                LogWriter.warn("Failed to initialize buffer, please confirm whether it has been initialized!")
                return
            }

            // When the mapped region has too little room, two cases follow. If the file would pass
            // maxFileSize, it rolls to the next file. Otherwise, the same file is remapped from
            // its saved end with expandSize extra bytes.
            if ((AdConfig2.contentBuffer?.remaining() ?: 0) < savedData.size) {

                if ((AdConfig2.storage.savedSize() + savedData.size > (AdConfig2.config?.maxFileSize ?: 1048576))) {
                    // Both buffers are cleared first, so a failed switch is caught by the null
                    // check below.
                    AdConfig2.lengthBuffer = null
                    AdConfig2.contentBuffer = null

                    LogWriter.warn("Storage is full, switch files!")
                    initBuffer(switchFile(file), savedData)
                } else {
                    var raf: RandomAccessFile? = null
                    try {
                        raf = RandomAccessFile(file, "rw")
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    val savedSize = AdConfig2.storage.savedSize()
                    LogWriter.warn("Expansion:${file?.path}, File size:${file?.length()},$savedSize  ${savedData.size}")
                    // A file that cannot be opened gives a null channel, which makes mapBuffer
                    // clear contentBuffer.
                    mapBuffer(raf?.channel, savedSize, savedData.size)
                    raf?.channel?.close()
                    raf?.close()
                }

                if ((AdConfig2.contentBuffer == null) || (AdConfig2.lengthBuffer == null)) {
                    LogWriter.warn("Failed to switch files and initialize buffer, please confirm whether it has been initialized!")
                    return
                }
            }

            // The header is written before the content, and the old length is kept so the catch
            // block can restore it.
            val prevSavedSize = AdConfig2.storage.savedSize()

            // For example, with 500 bytes saved and a 40-byte record, the header becomes 540 and
            // the record follows the previous content in the mapped region.
            val    newSavedSize = prevSavedSize + savedData.size
            try {

                // 8 bytes as saving saved data length position
                AdConfig2.lengthBuffer?.putLong(newSavedSize)

                AdConfig2.contentBuffer?.put(savedData)

            } catch (e: Throwable) {

                try {
                    // clear() moves the header buffer's position back to 0, so the old length
                    // overwrites the start of the header instead of being written past it.
                    AdConfig2.lengthBuffer?.clear() // 缓冲区重置
                    // 8 bytes as saving saved data length position
                    AdConfig2.lengthBuffer?.putLong(prevSavedSize)
                } catch (e2: Throwable) {
                    e2.printStackTrace()
                }

                e.printStackTrace()
            }
        }

        @JvmStatic
        fun initCompanionObject(type: KType): KClass<*> {
            // Only class types qualify; a type whose classifier is a type parameter fails with
            // IllegalStateException.
            val classifier = type.classifier
            if (classifier !is KClass<*>) {
                throw IllegalStateException("Only KClass supported as classifier, got $classifier")
            }
            return classifier
        }

        @JvmStatic
        fun logIap(s: String) {
            // Sends the same message to two places: the "IAP" file category with the IapManager=
            // prefix, and the event logger without it.
            val str = "IapManager=$s"
            logCategory(str, "IAP")
            EventLogger.logEvent(
                AppContext.appContext,
                "IAP_IapManager",
                s
            )
        }

        @JvmStatic
        fun logActivity(s: String?) {
            logCategory(s, "activity")
        }

        @JvmStatic
        fun logCommon(s: String?) {
            // Common messages are timestamped; every alias below routes here.
            logCategoryWithFlag(s, "common", true)
        }

        /** The same as [logCommon], under the names some callers use. */
        @JvmStatic
        fun log(s: String?) {
            logCommon(s)
        }

        @JvmStatic
        fun logStatus(s: String?) {
            logCommon(s)
        }

        @JvmStatic
        fun logEvent(s: String?) {
            logCommon(s)
        }

        @JvmStatic
        fun logMessage(s: String?) {
            logCommon(s)
        }

        /** The same as [logActivity], under the name the cast callers use. */
        @JvmStatic
        fun report(s: String?) {
            logActivity(s)
        }

        @JvmStatic
        fun logCategory(s: String?, cateName: String) {
            logCategoryWithFlag(s, cateName, true)
        }

        @JvmStatic
        fun logCategoryWithFlag(s: String?, cateName: String, time: Boolean) {
            // Null or empty messages are dropped before any timestamp is built or a task is
            // queued.
            if (TextUtils.isEmpty(s)) {
                return
            }

            var timeString = ""
            if (time) {
                timeString = currentTimeString()
            }

            // The formatting and writing happen on AdConfig2.executor, so callers return without
            // waiting for the write.
            val job =
                DeviceConnectTask(s, timeString, cateName, 2)
            AdConfig2.executor.execute(job)
        }

        @JvmStatic
        fun logIapCategory(s: String?) {
            logCategory(s, "iap")
        }

        @JvmStatic
        fun interleaveStrings(s1: String, s2: String): String {
            // s1 must be as long as s2 or one character longer: "ace" and "bd" give "abcde", while
            // "ab" and "abc" are rejected.
            val lengthDiff = s1.length - s2.length
            if (lengthDiff < 0 || lengthDiff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val result = StringBuilder(s1.length + s2.length)
            for (index in 0 until s1.length) {
                result.append(s1[index])
                if (s2.length > index) {
                    result.append(s2[index])
                }
            }
            return result.toString()
        }

        /**
         * Sets Amazon's device type into the device info if provided, or removes it when null.
         */
        @JvmStatic
        fun setAmazonDeviceType(deviceInfo: Device, amazonDeviceType: String?) {
            // When setting, each missing container along the exInfo, extra and entries chain is
            // created. When clearing, nothing is created, and a missing container means there is
            // nothing to remove.
            if (amazonDeviceType != null) {
                var exInfo = deviceInfo.exInfo
                if (exInfo == null) {
                    exInfo = ExInfo()
                    deviceInfo.exInfo = exInfo
                }

                var extraProperties = exInfo.extra
                if (extraProperties == null) {
                    extraProperties = ExInfoExtra()
                    exInfo.extra = extraProperties
                }

                var values = extraProperties.entries
                if (values == null) {
                    values = HashMap<String, String>()
                    extraProperties.entries = values
                }

                values.put("dev.amazon.device.type", amazonDeviceType)
            } else {
                val exInfo = deviceInfo.exInfo
                if (exInfo != null) {
                    val extraProperties = exInfo.extra
                    if (extraProperties != null) {
                        val values = extraProperties.entries
                        values?.remove("dev.amazon.device.type")
                    }
                }
            }
        }

        @JvmStatic
        fun throwSerializerNotFound(type: KClass<*>): Nothing {
            // Always throws; the Nothing return type lets callers use it in expression position.
            throw SerializationException("Serializer for class '" + type.simpleName + "' is not found.\nMark the class as @Serializable or provide the serializer explicitly.")
        }

        @JvmStatic
        fun singletonSet(o: Any?): Set<Any?> {
            // Returns an immutable single-element set, which may hold null.
            return Collections.singleton(o)
        }

        /** Removes items above [from] that match [predicate], then every item in [to, from). */
        @JvmStatic
        fun <T> removeMatching(list: MutableList<T>, predicate: Predicate<in T>, to: Int, from: Int) {
            // Walks downward so removals never shift the indexes still to be visited. For
            // [a,b,c,d,e,f] with to=1 and from=3: indexes 5 and 4 are tested and removed if they
            // match, index 3 is untouched, then indexes 2 and 1 are removed unconditionally,
            // leaving [a,d] plus the kept tail.
            var index = list.size - 1
            while (index > from) {
                if (predicate.apply(list[index])) {
                    list.removeAt(index)
                }
                index--
            }
            var n = from - 1
            while (n >= to) {
                list.removeAt(n)
                n--
            }
        }

        @JvmStatic
        fun switchFile(oldFile: File?): File? {
            // Looks up the index that storage reports for the old file's name and takes the file
            // at that index. It then trims the stored files to maxFiles, so rolling over also
            // bounds the number of files.
            val keyName = oldFile?.name
            val index = AdConfig2.storage.indexOf(keyName)
            LogWriter.debug("Switch file execution, oldFile is " + oldFile?.name)

            val newFile = AdConfig2.storage.fileAt(index)

            AdConfig2.storage.trimFiles(AdConfig2.config?.maxFiles)
            return newFile
        }

        @JvmStatic
        fun unwrapFailure(result: Any?) {
            // Any other value, including null, passes without effect; a Failure rethrows its
            // stored exception.
            if (result is Outcome.Failure) {
                throw result.exception
            }
        }

        @JvmStatic
        fun wrapException(exception: Throwable): Outcome.Failure {
            return Outcome.Failure(exception)
        }

        @JvmStatic
        fun toLowerCaseAscii(str: String): String {
            val length = str.length
            var index = 0
            // Returns the same instance when there is no uppercase ASCII letter. The array is
            // copied only at the first one, and conversion starts from there.
            while (index < length) {
                val char = str[index]
                if (char in 'A'..'Z') {
                    val charArray = str.toCharArray()
                    for (j in index until length) {
                        val char2 = charArray[j]
                        if (char2 in 'A'..'Z') {
                            // Flipping bit 0x20 turns 'A' (0x41) into 'a' (0x61); only ASCII
                            // letters are changed, and other characters keep their case.
                            charArray[j] = (char2.code xor 32).toChar()
                        }
                    }
                    return String(charArray)
                }
                index++
            }
            return str
        }

        @JvmStatic
        fun toUpperCaseAscii(str: String): String {
            val length = str.length
            // Mirrors toLowerCaseAscii: the same instance is returned unless a lowercase ASCII
            // letter appears.
            for (index in (0 until length)) {
                val char = str[index]
                if (char in 'a'..'z') {
                    val charArray = str.toCharArray()
                    for (j in index until length) {
                        val char2 = charArray[j]
                        if (char2 in 'a'..'z') {
                            charArray[j] = (char2.code xor 32).toChar()
                        }
                    }
                    return String(charArray)
                }
            }
            return str
        }

        @JvmStatic
        fun wrapError(e: Throwable): List<*> {
            // Always builds a three-element list. For EmptyMessageException, only the middle entry
            // (the message) is set. Any other error yields its simple class name, its toString,
            // and its cause followed by its stack trace.
            val exception = if (e is EmptyMessageException) {
                val list = AppUtils.asList(
                    null,
                    e.message,
                    null
                )
                val message = BuilderEnding.appendAndBuild(e, StringBuilder("null "))
                Log.e(StringResolver.resolve("", ""), message)
                list
            } else {
                val list = AppUtils.asList(
                    e.javaClass.simpleName,
                    e.toString(),
                    StringResolver.resolve("", "") + e.cause + StringResolver.resolve("", "") + Log.getStackTraceString(e)
                )
                Log.e(StringResolver.resolve("", ""), e.javaClass.simpleName + " " + e)
                list
            }

            return exception
        }

        @JvmStatic
        fun copyRouteIfMissing(responseDeviceInfo: Device, newDeviceInfo: Device, routeType: String): Boolean {
            // If the response device already has this route type, the route is updated in place.
            // Otherwise, a copy of the new device's route is added. newDeviceInfo.routes is
            // asserted non-null on both paths, so a null there throws.
            val routes: Map<String, Route>? = responseDeviceInfo.routes
            if ((routes != null && routes.containsKey(routeType))) {
                return updateRoute(responseDeviceInfo.routes[routeType], newDeviceInfo.routes!![routeType])
            }
            val routeToCopy = newDeviceInfo.routes!![routeType]
            if (routeToCopy != null) {
                // Adds a fresh Route built from the other route, so the two devices do not hold
                // the same route object.
                responseDeviceInfo.putRoute(Route(routeToCopy), routeType)
                return true
            }
            return false
        }

        @JvmStatic
        fun updateRoute(route: Route?, routeToCheck: Route?): Boolean {
            // Null addresses in routeToCheck never erase stored ones. Ports are copied whenever
            // they differ, and the URI is copied only when it is non-empty. The result is true
            // when any field changed.
            if (routeToCheck != null && route != null) {
                var routeChanged = false
                if (routeToCheck.ipv4 != null && routeToCheck.ipv4 != route.ipv4) {
                    route.ipv4 = routeToCheck.ipv4
                    routeChanged = true
                }
                if (routeToCheck.ipv6 != null && routeToCheck.ipv6 != route.ipv6) {
                    route.ipv6 = routeToCheck.ipv6
                    routeChanged = true
                }
                if (routeToCheck.hardwareAddress != null && routeToCheck.hardwareAddress != route.hardwareAddress) {
                    route.hardwareAddress = routeToCheck.hardwareAddress
                    routeChanged = true
                }
                if (routeToCheck.unsecurePort != route.unsecurePort) {
                    route.setUnsecurePort(routeToCheck.unsecurePort)
                    routeChanged = true
                }
                if (routeToCheck.securePort != route.securePort) {
                    route.setSecurePort(routeToCheck.securePort)
                    routeChanged = true
                }
                if (TextUtil.isEmpty(routeToCheck.uri) || routeToCheck.uri == route.uri) {
                    return routeChanged
                }
                route.uri = routeToCheck.uri
                return true
            }
            // Reached when either route is null; nothing is modified and false is returned.
            DeviceLog.log("WPDeviceUtil", "Routes are not complete.", null)
            return false
        }

        @JvmStatic
        @Throws(IOException::class)
        fun zipRecursive(zos: ZipOutputStream, file: File, path: String) {
            // Hidden files and directories are skipped entirely, including everything below them.
            if (file.isHidden) {
                return
            }

            if (file.isDirectory) {
                // Directory entries are marked by a trailing slash and carry no data, so each one
                // is closed straight away.
                if (path.endsWith("/")) {
                    zos.putNextEntry(ZipEntry(path))
                } else {
                    zos.putNextEntry(ZipEntry("$path/"))
                }

                zos.closeEntry()

                // listFiles() returns null for an unreadable directory; such a directory is stored
                // as an empty entry.
                val files = file.listFiles()
                if (files != null) {
                    for (f in files) {
                        zipRecursive(zos, f, ("$path/" + f.name))
                    }
                }
            } else {
                val `is` = FileInputStream(file)
                zos.putNextEntry(ZipEntry(path))
                val buffer = ByteArray(2048)
                var read = 0
                // Copies in 2048-byte chunks until read() returns -1 at end of file.
                while (`is`.read(buffer).also { read = it } >= 0) {
                    zos.write(buffer, 0, read)
                }

                `is`.close()
            }
        }

        @JvmStatic
        fun setSpanUnique(spannable: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            // Only spans of the same class that cover exactly start to end with
            // SPAN_EXCLUSIVE_EXCLUSIVE are removed. Repeated calls therefore replace an identical
            // span rather than stacking copies, while overlapping or differently flagged spans
            // remain.
            val otherSpans = spannable.getSpans(start, end, span.javaClass)
            var i = 0
            while (i < otherSpans.size) {
                val otherSpan = otherSpans[i]
                val otherStart = spannable.getSpanStart(otherSpan)
                val otherEnd = spannable.getSpanEnd(otherSpan)
                val otherFlags = spannable.getSpanFlags(otherSpan)
                if (otherStart == start && otherEnd == end && otherFlags == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    spannable.removeSpan(otherSpan)
                }
                i++
            }
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): JsonDecoder {
            // Succeeds only under the Json format; any other decoder fails through error() with an
            // IllegalStateException naming its class.
            return decoder as? JsonDecoder
                ?: error("This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got ${decoder::class}")
        }

        @JvmStatic
        fun asJsonEncoder(encoder: Encoder): JsonEncoder {
            return encoder as? JsonEncoder ?: error(
                "This serializer can be used only with Json format." +
                        "Expected Encoder to be JsonEncoder, got ${encoder::class}"
            )
        }

        @JvmStatic
        fun formatThreeInts(num1: Int, num2: Int, num3: Int): String {
            return String.format("", num1, num2, num3)
        }

        /** Builds a codec string; trailing zero entries of [buildOffsets] are left out. */
        @JvmStatic
        fun buildVersionString(linuxVersion: Int, productVersionResfile: Boolean, majorVersion: Int, minorVersion: Int, buildOffsets: IntArray, buildOffset: Int): String {
            val sb = StringBuilder(
                String.format(Locale.US, "", LEVEL_NAMES[linuxVersion], majorVersion, minorVersion,
                    if (productVersionResfile) 'H' else 'L', buildOffset)
            )
            var length = buildOffsets.size
            // Trailing zeros are trimmed first. For [0x90, 0, 0, 0, 0, 0], only ".90" is appended;
            // each remaining entry is added as a dot and two uppercase hex digits.
            while (length > 0 && buildOffsets[length - 1] == 0) {
                length--
            }
            for (index in 0 until length) {
                sb.append(String.format(".%02X", buildOffsets[index]))
            }
            return sb.toString()
        }

        @JvmStatic
        fun appendObjectId(sb: StringBuilder, obj: LifecycleOwner?) {
            if (obj == null) {
                sb.append("null")
                return
            }

            var s = obj.javaClass.simpleName
            // Anonymous classes have an empty simple name, so the part of the full name after the
            // last dot is used instead.
            if (s.length <= 0) {
                s = obj.javaClass.name
                val codeIndex = s.lastIndexOf('.')
                if (codeIndex > 0) {
                    // Get unqualified name
                    s = s.substring(codeIndex + 1)
                }
            }

            sb.append(s)
            sb.append('{')
            // The identity hash is appended in hex, so objects whose equals() matches still print
            // differently.
            sb.append(Integer.toHexString(System.identityHashCode(obj)))
        }

        @JvmStatic
        fun elementNames(descriptor: SerialDescriptor): Set<String> {
            // kotlinx.serialization keeps its cached name sets (CachedNames) internal: the names are read one by one
            val names = HashSet<String>(descriptor.elementsCount)
            // Duplicate element names collapse in the set, so its size can be smaller than
            // elementsCount.
            val count = descriptor.elementsCount
            for (index in 0 until count) {
                names.add(descriptor.getElementName(index))
            }
            return names
        }

        /** Pins a match-parent widget to the container's edges in the solver. */
        @JvmStatic
        fun applyMatchParentConstraints(container: ConstraintWidgetContainer, system: LinearSystem, widget: ConstraintWidget) {
            widget.mHorizontalResolution = -1
            widget.mVerticalResolution = -1
            val horizontal = container.mListDimensionBehaviors[0]
            val behaviours = widget.mListDimensionBehaviors
            // Applies only when the container's width is not WRAP_CONTENT on this axis and the
            // widget's width is MATCH_PARENT. Example: a container width of 1000 with margins of
            // 16 and 24 fixes left at 16 and right at 976, so the width is 960.
            if (horizontal != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && behaviours[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
                val left = widget.mLeft
                val leftMargin = left.mMargin
                val containerWidth = container.width
                val right = widget.mRight
                val rightEdge = containerWidth - right.mMargin
                // createObjectVariable also keeps the variable in its anchor
                val leftVariable = system.createObjectVariable(left)
                val rightVariable = system.createObjectVariable(right)
                system.addEquality(leftVariable, leftMargin)
                system.addEquality(rightVariable, rightEdge)
                widget.mHorizontalResolution = 2
                // x at leftMargin, width rightEdge - leftMargin, at least the minimum width
                widget.setHorizontalDimension(leftMargin, rightEdge)
            }
            // Vertical counterpart of the block above, using the container's height, the top and
            // bottom margins and the baseline.
            if (container.mListDimensionBehaviors[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && behaviours[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
                val top = widget.mTop
                val topMargin = top.mMargin
                val containerHeight = container.height
                val bottom = widget.mBottom
                val bottomEdge = containerHeight - bottom.mMargin
                val topVariable = system.createObjectVariable(top)
                val bottomVariable = system.createObjectVariable(bottom)
                system.addEquality(topVariable, topMargin)
                system.addEquality(bottomVariable, bottomEdge)
                // The baseline is fixed at topMargin plus baselineDistance when that distance is
                // positive or the widget is GONE.
                if (widget.baselineDistance > 0 || widget.visibility == ConstraintWidget.GONE) {
                    val baseline = widget.mBaseline
                    val baselineVariable = system.createObjectVariable(baseline)
                    system.addEquality(baselineVariable, widget.baselineDistance + topMargin)
                }
                widget.mVerticalResolution = 2
                // y at topMargin, height bottomEdge - topMargin, at least the minimum height
                widget.setVerticalDimension(topMargin, bottomEdge)
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int, name: String) {
            if (value < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $value")
            }
        }

        @JvmStatic
        fun shouldSample(context: Context, name: String, version: String): Boolean {
            // Rates are out of 10000. The default 10000 always samples because the draw lies in 0
            // to 9999; a configured 2500 samples about a quarter of calls.
            var sampleRate = 10000
            try {
                // The setting is expected as a JSON object keyed by name, then by version. Absent
                // keys keep the default, and malformed JSON resets it to 10000.
                val sampleRateSettings = ConfigReader.getString("ad_config_rate", "{}")
                if ((sampleRateSettings.isNotEmpty())) {
                    val `object` = JSONObject(sampleRateSettings)
                    if (`object`.has(name)) {
                        val adName = `object`.getJSONObject(name)
                        if (adName.has(version)) {
                            sampleRate = adName.getInt(version)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                sampleRate = 10000
            }

            val index = (Math.random() * 10000).toInt()
            return index < sampleRate
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // Example: clamp(15, 0, 10) returns 10, and clamp(-3, 0, 10) returns 0.
            return if ((value < min)) {
                min
            } else
                if ((value > max)) {
                    max
                } else {
                    value
                }
        }

        @JvmStatic
        fun closeWithSuppressed(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                // With a pending cause, a failure during close is attached to that cause as
                // suppressed instead of replacing it. Without one, the close failure propagates
                // normally.
                if ((cause != null)) {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                } else {
                    closeable.close()
                }
            }
        }

        @JvmStatic
        fun toEntryArray(animationEntries: List<SerialDescriptor>?): Array<SerialDescriptor> {
            // Null and empty lists both return the shared EMPTY_CHANNELS array instead of a new
            // one.
            val entries: List<SerialDescriptor> = animationEntries?.takeIf { it.isNotEmpty() } ?: return EMPTY_CHANNELS
            return entries.toTypedArray()
        }

        @JvmStatic
        fun zipFile(resFileName: String, zipFileName: String) {
            // Zips a file or whole directory tree, rooted at the source's own name, into the
            // target file. Any IOException is swallowed, so the caller gets no signal of failure.
            val inputFile = File(resFileName)
            val outputFile = File(zipFileName)

            var outputStream: FileOutputStream? = null
            var os: OutputStream? = null
            var zos: ZipOutputStream? = null

            try {
                if (!outputFile.exists()) {
                    outputFile.createNewFile()
                }

                outputStream = FileOutputStream(outputFile)
                os = BufferedOutputStream(outputStream)
                zos = ZipOutputStream(os)

                zipRecursive(zos, inputFile, inputFile.name)
            } catch (e: IOException) {
                // ignore
            } finally {
                try {
                    // Closing the ZipOutputStream first writes the archive's central directory and
                    // closes the streams beneath it, so the later close calls find those streams
                    // already closed.
                    zos?.close()
                    os?.close()
                    outputStream?.close()
                } catch (e: IOException) {
                    // ignore
                }
            }
        }
     }
}
