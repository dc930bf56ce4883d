package certs

import android.content.Context
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.cert.CertificateFactory

/** Reads the certificates bundled as raw resources (StartupTask.loadCertificate). */
class CertLoader(val context: Context, val certificateFactory: CertificateFactory) {

    /** The text of the raw resource [resId] (a PEM certificate), or null when it can't be read. */
    fun readRawCertificate(resId: Int): String? =
        try {
            context.resources.openRawResource(resId).use { it.readBytes().toString(Charsets.UTF_8) }
        } catch (e: Exception) {
            null
        }

    companion object {
        fun toInputStream(content: String): InputStream = ByteArrayInputStream(content.toByteArray(Charsets.UTF_8))
    }
}
