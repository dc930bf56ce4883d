package certs

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/** The TLS setup StartupTask builds from the bundled and the system CA certificates. */
class CertData(val sslContext: SSLContext, val trustManagerFactory: TrustManagerFactory)
