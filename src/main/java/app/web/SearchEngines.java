/*
 * Turns the stored search-engine preference into the entry shown for it: the engine identifier,
 * its logo drawable and its localized name. getSearchEngine reads the preference through
 * ExInfo.getPreferences and falls back to the Google identifier when there are no preferences or
 * nothing is stored. It then picks the entry through two switches. All identifier and url template
 * constants are resolved once, when the class initializes.
 */
package app.web;

import strings.StringResolver;

import android.content.Context;
import android.content.SharedPreferences;

import remote.control.tv.universal.forall.roku.R;

public final class SearchEngines {
    /**
     * Engine identifiers as stored in preferences and handed back in each SearchEngine entry.
     */
    public static final String baiduEngine = strings.StringResolver.decode("", "");
    public static final String googleEngine = strings.StringResolver.decode("", "");
    public static final String bingEngine = strings.StringResolver.decode("", "");
    public static final String yandexEngine = strings.StringResolver.decode("", "");
    public static final String yahooEngine = strings.StringResolver.decode("", "");
    public static final String duckduckgoEngine = strings.StringResolver.decode("", "");

    static {
        strings.StringResolver.decode("", "");
    }

    public static final String googleKey = strings.StringResolver.decode("", "");
    public static final String bingKey = strings.StringResolver.decode("", "");
    public static final String yandexKey = strings.StringResolver.decode("", "");
    public static final String yahooKey = strings.StringResolver.decode("", "");
    public static final String duckduckgoKey = strings.StringResolver.decode("", "");
    public static final String baiduKey = strings.StringResolver.decode("", "");
    // The search address templates are the keys above
    public static final String googleUrlFormat = googleKey;
    public static final String bingUrlFormat = bingKey;
    public static final String yandexUrlFormat = yandexKey;
    public static final String duckduckgoUrlFormat = duckduckgoKey;
    public static final String yahooUrlFormat = yahooKey;
    public static final String baiduUrlFormat = baiduKey;

    public static SearchEnginePopup.SearchEngine getSearchEngine(Context context) {
        // Preference key under which the chosen engine identifier is stored; it is resolved again
        // on every call.
        String key = strings.StringResolver.decode("", "");
        SharedPreferences preferences = ExInfo.getPreferences();
        String engine = googleEngine;
        if (preferences != null) {
            engine = preferences.getString(key, engine);
        }
        // index stays -1 when nothing matches. The first switch groups by hashCode and each case
        // still confirms with equals, so a value whose hash collides but whose text differs leaves
        // index at -1.
        int index = -1;
        switch (engine.hashCode()) {
            case -1481699044:
                if (engine.equals(baiduEngine)) {
                    index = 5;
                    break;
                }
                break;
            case -1460458687:
                if (engine.equals(yahooEngine)) {
                    index = 4;
                    break;
                }
                break;
            case 90758431:
                if (engine.equals(bingEngine)) {
                    index = 3;
                    break;
                }
                break;
            case 1468226392:
                if (engine.equals(googleEngine)) {
                    index = 2;
                    break;
                }
                break;
            case 1785223929:
                if (engine.equals(duckduckgoEngine)) {
                    index = 1;
                    break;
                }
                break;
            case 1970588944:
                if (engine.equals(yandexEngine)) {
                    index = 0;
                    break;
                }
                break;
        }
        // Indexes run from 0 for yandex to 5 for baidu. Example: if the stored value equals
        // bingEngine and its hash lands on the bing case, equals sets index to 3, and the bing
        // logo, name and identifier come back.
        switch (index) {
            case 0:
                return new SearchEnginePopup.SearchEngine(R.drawable.ic_logo_engine_yandex, context.getString(R.string.yandex), yandexEngine);
            case 1:
                return new SearchEnginePopup.SearchEngine(R.drawable.ic_logo_engine_duckduckgo, context.getString(R.string.dd_go), duckduckgoEngine);
            case 2:
                return new SearchEnginePopup.SearchEngine(R.drawable.ic_logo_engine_google, context.getString(R.string.google), googleEngine);
            case 3:
                return new SearchEnginePopup.SearchEngine(R.drawable.ic_logo_engine_bing, context.getString(R.string.bing), bingEngine);
            case 4:
                return new SearchEnginePopup.SearchEngine(R.drawable.ic_logo_engine_yahoo, context.getString(R.string.yahoo), yahooEngine);
            case 5:
                return new SearchEnginePopup.SearchEngine(R.drawable.ic_logo_engine_baidu, context.getString(R.string.baidu), baiduEngine);
            // An index with no case of its own, including -1 from an unknown stored value, returns
            // the baidu entry rather than the Google default used when no preference exists.
            default:
                return new SearchEnginePopup.SearchEngine(R.drawable.ic_logo_engine_baidu, context.getString(R.string.baidu), baiduEngine);
        }
    }
}
