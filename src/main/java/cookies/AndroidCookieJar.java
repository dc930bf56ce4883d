/*
 * Lets OkHttp share the WebView cookie store held by the platform CookieManager. Loading reads the
 * manager's cookie string for the URL and parses it into Cookie objects. Saving writes each
 * response cookie back under the same URL string. Both methods catch any Exception and print it,
 * so a failure gives an empty list or a partial save and never reaches the caller.
 */
package cookies;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import strings.StringResolver;

/**
 * Реализация CookieJar на основе CookieManager из WebView.
 */
public final class AndroidCookieJar implements CookieJar {
    /**
     * {@inheritDoc}
     */
    @Override
    public final List<Cookie> loadForRequest(HttpUrl url) {
        try {
            String unhex_name = url.toString();
            String cookieString = cookieManager.getCookie(unhex_name);
            if (cookieString != null && !cookieString.isEmpty()) {
                // split treats the separator returned by StringResolver.decode as a regex.
                String[] splitCookie = cookieString.split(StringResolver.decode("Ow==", "siKoIlWy"));
                List<Cookie> cookieList = new ArrayList<>(splitCookie.length);
                for (String cookie : splitCookie) {
                    Cookie parsed = Cookie.parse(url, cookie);
                    // Cookie.parse returns null for a piece it cannot read, so that piece is
                    // dropped and the rest are still returned.
                    if (parsed != null) {
                        cookieList.add(parsed);
                    }
                }
                return cookieList;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        try {
            String unhex_name = url.toString();
            for (Cookie cookie : cookies) {
                // Each cookie is stored in its toString form, one setCookie call per cookie.
                cookieManager.setCookie(unhex_name, cookie.toString());
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Объект управления куками.
     */
    public final CookieManager cookieManager = CookieManager.getInstance();
}
