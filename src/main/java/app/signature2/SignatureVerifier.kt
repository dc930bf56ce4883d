/*
 * Checks that the app's signing certificate matches an expected fragment and stops execution
 * through haltProcess when it does not. verifySignature takes characters 1304 to 1334 of the
 * string from readSignature and compares them with a 31-character constant, either in full or as a
 * random-length prefix depending on whether the current millisecond count is even. readSignature
 * yields an empty string when the package manager service object is a proxy class or the
 * application class chain fails its check. Any exception in verifySignature, including the
 * out-of-range substring that an empty signature causes, also ends in haltProcess.
 */
package app.signature2

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.AppHelpers
import errors.ErrorFactory
import java.lang.reflect.Proxy
import java.util.Arrays
import text.CharsetConstants
import text.StringSearch

object SignatureVerifier {

    /**
     * Random source shared by every call and seeded once from the clock when the object is first
     * used; it picks the prefix length in partial mode.
     */
    @JvmField
    val clock = AppHelpers.seededRandom(System.currentTimeMillis())

    @JvmStatic
    fun verifySignature(context: Context) {
        try {
            val actualSignature = readSignature(context)
                .substring(1304, 1335)
                .toByteArray(CharsetConstants.DEFAULT)

            // Expected slice of the signing certificate
            val expectedSignature = "109b7f97a91049474461b768d6f27b2".toByteArray(CharsetConstants.DEFAULT)

            // Even millisecond values take the prefix comparison and odd values take the full
            // Arrays.equals comparison, so which check runs varies from call to call.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Partial mode: compares a prefix of random length
                val length = actualSignature.size
                // With the 31-byte slice, length / 2 is 15, so 15 is the upper bound passed here.
                val threshold = clock.nextIntInRange(0, length / 2)

                // 0x8000000 marks a matching prefix, 0x10 a mismatch
                var mask = 0x800_0000
                // The range is inclusive, so indices 0 through threshold are compared; a threshold
                // of 0 still checks the first byte.
                for (i in 0..threshold) {
                    if (actualSignature[i] != expectedSignature[i]) {
                        mask = 0x10
                        break
                    }
                }

                // The xor is zero only while mask still holds 0x800_0000. After a mismatch, 0x10
                // xor 0x800_0000 gives 0x800_0010, which is non-zero.
                if ((mask xor 0x800_0000) != 0) {
                    haltProcess()
                }
                return
            } else {
                // Direct mode: fail fast if not equal
                if (!Arrays.equals(expectedSignature, actualSignature)) {
                    haltProcess()
                }
                return
            }

        } catch (e: Exception) {
            e.printStackTrace()
            haltProcess()
        }
    }

    @JvmStatic
    fun readSignature(ctx: Context): String {
        var result = ""

        // Reads the private mPM field of the PackageManager by reflection. If the field is missing
        // or unreadable, the exception is printed and the check counts as not a proxy.
        val isProxy = try {
            val pmField = ctx.packageManager::class.java.getDeclaredField("mPM")
            pmField.isAccessible = true
            Proxy.isProxyClass(pmField[ctx.packageManager].javaClass)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        // An empty signature is returned when the package manager service is a proxy
        if (isProxy) return ""

        try {
            val appContext = ctx.applicationContext

            // Cleared only when the application class is BaseApp and its superclasses reach
            // android.app.Application without a class whose name contains "Killer"
            var failDetected = true
            if (appContext::class.java.simpleName == "BaseApp") {
                var currentClass: Class<*>? = appContext::class.java.superclass

                while (true) {
                    if (currentClass == null || currentClass.name == "android.app.Application") {
                        failDetected = false
                        break
                    }
                    if (StringSearch.contains(currentClass.name, "Killer", false)) {
                        break
                    }
                    currentClass = currentClass.superclass
                }
            }

            if (failDetected) return ""

            try {
                val pkgInfo = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
                // Only the first signature entry is used, and its toCharsString form is the text
                // that verifySignature slices.
                val raw = pkgInfo.signatures!![0].toCharsString()

                result = raw
            } catch (nf: PackageManager.NameNotFoundException) {
                //swallow
            }

        } catch (ex: Exception) {
            //swallow
        }

        return result
    }

    /**
     * Declared as Nothing, so callers treat it as never returning; it always throws the value from
     * ErrorFactory.create.
     */
    @JvmStatic
    fun haltProcess(): Nothing {
        throw ErrorFactory.create(0, "System.exit returned normally, while it was supposed to halt JVM.")
    }

}
