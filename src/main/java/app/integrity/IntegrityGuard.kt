/*
 * Checks the app's signing certificate against an embedded value and throws when it does not
 * match. verifySignature calls readSignature, takes a fixed slice of the returned hex text and
 * compares it with a constant. Clock parity decides whether the whole slice is compared or only a
 * random-length prefix. readSignature returns "" when it finds a proxied package manager binding
 * or an unexpected application class chain, and the slice step then turns that into a failure.
 */
package app.integrity

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import af.ErrorFactory
import java.lang.reflect.Proxy
import kotlin.random.Random

object IntegrityGuard {
    /**
     * Seeded once from the clock and shared by every verifySignature call; it only picks the
     * prefix length.
     */
    @JvmField
    val timeKey = Random(System.currentTimeMillis())

    @JvmStatic
    fun haltProcess(): Nothing {
        // Declared as Nothing, so callers can use it as a branch that never returns.
        throw ErrorFactory.create(0, "System.exit returned normally, while it was supposed to halt JVM.")
    }

    @SuppressLint("PrivateApi")
    @JvmStatic
    fun readSignature(context: Context): String {
        var devMode = false
        // A proxied package manager service means the signature lookup is hooked
        try {
            // If the private "mPM" field is missing or unreadable, the exception is printed and
            // this check is skipped.
            val field = context.packageManager.javaClass.getDeclaredField("mPM")
            field.isAccessible = true
            if (Proxy.isProxyClass(field[context.packageManager].javaClass)) {
                devMode = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return try {
            if (devMode) {
                return ""
            }
            // The application class must be BaseApp and no superclass up to Application may be a "Killer"
            if (context.applicationContext.javaClass.simpleName == "BaseApp") {
                var clazz: Class<*>? = context.applicationContext.javaClass.superclass
                // Only superclasses are tested for "Killer", not the app class itself; the walk
                // stops at android.app.Application or at the top.
                while (clazz != null && clazz.name != "android.app.Application") {
                    if (clazz.name.contains("Killer")) {
                        devMode = true
                        break
                    }
                    clazz = clazz.superclass
                }
            } else {
                devMode = true
            }
            if (devMode) {
                return ""
            }
            try {
                val signatures = context.packageManager.getPackageInfo(
                    context.packageName, PackageManager.GET_SIGNATURES
                ).signatures
                // Only the first signature is used; a NameNotFoundException or any other exception
                // yields "".
                signatures!![0].toCharsString()
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun verifySignature(context: Context) {
        try {
            val sig = readSignature(context)
            // Takes 31 characters, at indices 714 through 744; an empty or shorter string throws
            // here, and the catch halts.
            val actualSignature = sig.substring(714, 745).toByteArray()
            val expected = "86f659bcebe5b964be6881c057ef81f"
            val expectedBytes = expected.toByteArray()

            if (System.currentTimeMillis() % 2 == 0L) {
                // Compares only a random-length prefix
                var isValid = true
                // 31 / 2 is 15, so maxIndex is 0..14, and the inclusive loop compares the first 1
                // to 15 bytes.
                val maxIndex = timeKey.nextInt(0, actualSignature.size / 2)
                for (i in 0..maxIndex) {
                    if (actualSignature[i] != expectedBytes[i]) {
                        isValid = false
                        break
                    }
                }
                if (!isValid) {
                    haltProcess()
                }
            } else {
                if (!expectedBytes.contentEquals(actualSignature)) {
                    haltProcess()
                }
            }
        } catch (e: Exception) {
            // Any exception during slicing or comparison counts as a mismatch.
            e.printStackTrace()
            haltProcess()
        }
    }
}
