/*
 * Schedules a cache file for deletion and builds TLS trust data. `run` always takes its `else`
 * branch, marking a file under the cache directory for deletion when the virtual machine exits.
 * `buildCertData` fills an empty keystore with two bundled CA certificates, read through the
 * `loadCertificate` extension, plus every readable certificate from the device's `AndroidCAStore`.
 * It then builds a trust manager factory and an SSL context from that keystore. Each failing step
 * logs and returns null.
 */
package app.startup

import android.content.Context
import android.text.TextUtils
import android.util.Log
import certs.CertData
import certs.CertLoader
import com.google.ads.mediation.mytarget.R
import java.io.File
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import logging.DebugLogger
import app.rate.CacheDirUtils
import strings.StringResolver

// Runs one of several startup tasks, chosen by taskType.
class StartupTask(val context: Context, val taskType: Int) : Runnable {
	override fun run() {
		// The `when` has only an `else` branch, so every `taskType` value runs the same code.
		when (taskType) {
			else -> {
				val cacheEntry = File(
					CacheDirUtils.getCacheDirPathSimple(context), StringResolver.resolve("", "")
				)
				// `deleteOnExit` removes nothing now; the file goes only when the virtual machine
				// terminates normally.
				cacheEntry.deleteOnExit()
			}
		}
	}

	/**
	 * A non-null result holds both the SSL context and the trust manager factory it was
	 * initialized with.
	 */
	private fun buildCertData(context: Context?): CertData? {
		if (context == null) {
			Log.e("CertManager", "Error make certData – context is null")
			return null
		}

		val certificateFactory = try {
			CertificateFactory.getInstance("X.509")
		} catch (e: CertificateException) {
			Log.e("CertManager", "", e)
			null
		}
		if (certificateFactory == null) {
			Log.e("CertManager", "Error make certData – certificateFactory is null")
			return null
		}

		val keyStore = run r@{
			try {
				return@r KeyStore.getInstance(KeyStore.getDefaultType())
					.apply {
						// Loading with null stream and password creates an empty store;
						// `setCertificateEntry` fails on a keystore that was never loaded.
						load(
							null, null
						)
					}
			} catch (t: Throwable) {
				Log.e("CertManager", "", t)
			}
			return@r null
		}
		if (keyStore == null) {
			Log.e("CertManager", "Error make certData – keyStore is null")
			return null
		}

		// Set your trusted certificates into keyStore
		val certLoader = CertLoader(context, certificateFactory)
		val ids = arrayListOf(
			R.raw.russian_trusted_root_ca, R.raw.russian_trusted_sub_ca
		)
		ids.forEach { certResId ->
			val cert: Certificate? = certLoader.loadCertificate(certResId)
			if (cert != null) {
				try {
					// Alias example: the root resource becomes `russian_trusted_root_ca`, while a
					// resource id 42 would become `russian_trusted_resid_42`.
					val certName =
						when (certResId) {
							R.raw.russian_trusted_root_ca -> {
								"root_ca"
							}

							R.raw.russian_trusted_sub_ca -> {
								"sub_ca"
							}

							else -> {
								"resid_${certResId}"
							}
						}
					keyStore.setCertificateEntry("russian_trusted_$certName", cert)
				} catch (e: KeyStoreException) {
					Log.e("CertManager", "", e)
				}
			}
		}

		// Set system CA Android certificates into keyStore
		val systemCertList = ArrayList<X509Certificate>()
		try {
			val androidCAStore = KeyStore.getInstance("AndroidCAStore")
			if (androidCAStore != null) {
				androidCAStore.load(null, null)
				val aliases = androidCAStore.aliases()
				while (aliases.hasMoreElements()) {
					try {
						// A failure on one alias is logged and the loop moves to the next alias.
						val cert = androidCAStore.getCertificate(aliases.nextElement()) as X509Certificate?
						if (cert != null) {
							systemCertList.add(cert)
						}
					} catch (t: Throwable) {
						Log.e("CertLoader", "", t)
					}
				}
			}
		} catch (t: Throwable) {
			Log.e("CertLoader", "", t)
		}
		systemCertList.forEach { cert ->
			try {
				// The alias is the issuer name, so a later certificate with the same issuer
				// replaces the earlier entry.
				keyStore.setCertificateEntry(cert.issuerDN.name, cert)
			} catch (e: KeyStoreException) {
				Log.e("CertManager", "", e)
			}
		}

		val defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
		val trustManagerFactory = run r@{
			try {
				return@r TrustManagerFactory.getInstance(
					defaultAlgorithm
				).apply {
					init(keyStore)
				}
			} catch (t: Throwable) {
				Log.e("CertManager", "", t)
			}
			return@r null
		}
		if (trustManagerFactory == null) {
			Log.e("CertManager", "Error make certData – trustManagerFactory is null")
			return null
		}

		// Only the first X509 trust manager is checked for; if none exists, no certificate data is
		// returned.
		val x509TrustManager = trustManagerFactory.trustManagers.find { trustManager ->
			trustManager is X509TrustManager
		} as? X509TrustManager
		if (x509TrustManager == null) {
			Log.e("CertManager", "Error make certData – x509TrustManager is null")
			return null
		}

		val sslContext = run r@{
			try {
				// Passing null key managers means no client certificate is offered; trust comes
				// only from the combined keystore.
				return@r SSLContext.getInstance("SSL").apply {
					init(
						null, trustManagerFactory.trustManagers, SecureRandom()
					)
				}
			} catch (t: Throwable) {
				Log.e("CertManager", "", t)
			}
			return@r null
		}
		if (sslContext == null) {
			Log.e("CertManager", "Error make certData – sslContext is null")
			return null
		}

		return CertData(
			sslContext, trustManagerFactory
		)
	}

	// Load a raw file and create a certificate
	private fun CertLoader.loadCertificate(certResId: Int): Certificate? {
		// A null or empty resource text yields no stream, and read errors are logged; either way
		// the certificate is null and skipped.
		val stream = try {
			val content: String? = readRawCertificate(certResId)
			if (!TextUtils.isEmpty(content)) {
				CertLoader.toInputStream(content!!)
			} else {
				null
			}
		} catch (e: Exception) {
			Log.e("CertLoader", "unexpected error, certResId=$certResId", e)
			null
		}
		try {
			if (stream != null) {
				// A malformed certificate raises `CertificateException`, which is logged before
				// returning null.
				return certificateFactory.generateCertificate(stream)
			}
		} catch (e: CertificateException) {
			Log.e("CertLoader", "", e)
		}
		return null
	}
}
