/*
 * Uploads one JSON payload and records the outcome in preferences. run() sends the
 * CipherUtils-encrypted payload, the package name, the constant 1 and the app's versionName as a
 * URL-encoded form body. It decrypts the reply into an EmptyReportResponse and then branches on
 * its statusCode. A 200 blanks the stored value; anything else stores the payload and, when
 * isFromIap is true, calls sendPendingReport after three seconds.
 */
package app.iap.report

import strings.StringResolver
import android.net.Uri
import app.prefs.PrefsCache
import app.util.CommonUtils
import appcontext.AppContext
import crypto.CipherUtils
import kotlinx.coroutines.delay
import org.json.JSONObject
import remote.control.tv.universal.forall.roku.base.BaseApp
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

internal class PayInfoReportJob(private val payload: JSONObject, val isFromIap: Boolean) {
    suspend fun run() {
        val url = StringResolver.resolve("", "")
        val response = EmptyReportResponse()
        val tagsMap = HashMap<String, String>()
        tagsMap[IapReporter.tagVersion] = 1.toString()
        // The payload is sent only as CipherUtils ciphertext of its JSON text.
        tagsMap[IapReporter.tagPayload] = CipherUtils.encrypt(AppContext.requireContext(), payload.toString())
        tagsMap[IapReporter.tagAppPackage] = AppContext.requireContext().packageName
        // This runs outside the try blocks below, so an exception here propagates out of run() and
        // skips the preference update.
        tagsMap[IapReporter.tagPlatform] = BaseApp.instance!!.packageManager.getPackageInfo(BaseApp.instance!!.packageName, 0).versionName.orEmpty()
        CommonUtils.logIapCategory(StringResolver.resolve("", "") + payload)
        CommonUtils.logIapCategory(StringResolver.resolve("", "") + tagsMap)
        val httpUrl = URL(url)
        try {
            System.currentTimeMillis()
            val httpURLConnection = (httpUrl.openConnection() as HttpURLConnection).also {
                it.requestMethod = StringResolver.resolve("", "")
                it.doOutput = true
                // Connect and read each time out after ten seconds, ending in one of the catches
                // below.
                it.connectTimeout = 10 * 1000
                it.readTimeout = 10 * 1000
                it.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                it.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                it.connect()
            }
            System.currentTimeMillis()

            val builder = Uri.Builder()
            for ((key, value) in tagsMap) {
                builder.appendQueryParameter(key, value)
            }

            val localOutputStream = DataOutputStream(httpURLConnection.outputStream)
            localOutputStream.write(builder.build().encodedQuery?.toByteArray(Charsets.UTF_8))
            CommonUtils.logIapCategory(
                StringResolver.resolve("", "") + httpURLConnection.responseCode
            )
            System.currentTimeMillis()
            var inputStream: InputStream? = null
            var output: ByteArrayOutputStream? = null
            try {
                val stream = httpURLConnection.inputStream
                inputStream = stream
                val readBuffer = ByteArray(4096)
                var len = 0
                // The lambda stores each read count in len; the loop stops at zero or at -1 for
                // end of stream.
                while ({ len = stream.read(readBuffer); len }() > 0) {
                    if (output == null) output = ByteArrayOutputStream()
                    output.write(readBuffer, 0, len)
                }
                System.currentTimeMillis()
                val result = String(output!!.toByteArray(), Charsets.UTF_8)

                // The reply is decrypted first; parseResponse then sets the statusCode and message
                // that decide the branch below.
                response.parseResponse(CipherUtils.decrypt(AppContext.requireContext(), result))
                CommonUtils.logIapCategory(StringResolver.resolve("", "") + result)
            } catch (e: Exception) {
                e.printStackTrace()
                CommonUtils.logIapCategory(StringResolver.resolve("", "") + e)
                ReportException.ErrorHandler.reportError(e)
            } finally {
                inputStream?.close()
                output?.close()
            }
        } catch (e: Exception) {
            CommonUtils.logIapCategory(StringResolver.resolve("", "") + e)
            ReportException.ErrorHandler.reportError(e)
        }
        // Only a 200 parsed from the reply counts as success, and the stored value is then
        // blanked.
        if (response.statusCode == 200) {
            StringResolver.resolve("", "")
            PrefsCache.putString4(
                AppContext.requireContext(),
                StringResolver.resolve("", ""),
                ""
            )
        } else {
            StringResolver.resolve("", "")
            // Any other code, or -1 when no reply was parsed, saves the plain payload JSON so it
            // can be resent.
            PrefsCache.putString4(
                AppContext.requireContext(),
                StringResolver.resolve("", ""),
                payload.toString()
            )
            CommonUtils.logIapCategory(
                StringResolver.resolve("", "") + response.statusCode +
                        StringResolver.resolve("", "") + response.message
            )

            // Only purchase-triggered jobs retry; delay suspends without blocking a thread before
            // sendPendingReport is called.
            if (isFromIap) {
                delay(3000)
                IapReporter.sendPendingReport()
            }
        }
    }
}
