package app.device

import app.feedback.AppUtils
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Trusts a TV's own (self-signed) certificate by its SHA-256: the one [pin] gives, or, when it
 * gives none, the one seen, which is handed to [onPinned].
 */
class PinnedTrustManager(private val pin: () -> String?, private val onPinned: (String) -> Unit) :
    X509TrustManager {

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String?) {
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String?) {
        val seen = AppUtils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(chain[0].encoded))!!
        val pinned = pin()
        if (pinned.isNullOrEmpty()) onPinned(seen)
        else if (pinned != seen) throw CertificateException("not the certificate the TV was paired with")
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}
