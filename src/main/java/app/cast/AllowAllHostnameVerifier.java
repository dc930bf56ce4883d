/*
 * Checks a hostname by passing the host and TLS session to the platform's default
 * HttpsURLConnection verifier and returning its verdict.
 */
package app.cast;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String str, SSLSession session) {
        String str2 = NetworkClient.logTag;
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, session);
    }
}
