/*
 * Extracts stream candidates from page source and stores them in caller-supplied lists of
 * CookieData. Every regex pattern, JSON key, prefix and marker it uses comes from
 * StringResolver.resolve. collectSources, collectFallbackSources and collectDirectSources find
 * embedded JSON in page text and walk its nested objects. They pass the parts that describe
 * streams to parseStreamList or parseFormatObject, which append entries tagged with integer types
 * 10 to 15. applyMetadata and the collectors then write title, detail and caption onto entries
 * already in the list. Each list-taking method appends to or overwrites the shared list in place,
 * so the order of calls decides which metadata remains; parse errors are printed, not thrown.
 */
package cookies;

import strings.StringResolver;

import android.text.TextUtils;
import android.webkit.CookieManager;

import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.internal.Normalizer;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import org.jsoup.parser.Parser;

/**
 * Parses page source into structured stream candidates.
 */
public final class StreamParser {

    /**
     * Fetches the page at url and returns the value of the JSON fragment with the highest positive
     * number, or "" when the request fails, the response is unsuccessful or nothing qualifies.
     * execute() is synchronous, so on Android this must run off the main thread or the platform
     * throws NetworkOnMainThreadException, which the catch below swallows.
     */
    public static String resolveBestUrl(String url) {
        String bestUrl = "";
        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Connect, read and write timeouts are each 30000 ms, that is 30 seconds, so a stalled
            // server can block the caller for a long time before the empty result comes back.
            clientBuilder.connectTimeout(30000L, unit);
            clientBuilder.readTimeout(30000L, unit);
            clientBuilder.writeTimeout(30000L, unit);
            clientBuilder.cookieJar(new AndroidCookieJar());
            // Lets OkHttp retry silently on connection failures before execute() gives up.
            clientBuilder.retryOnConnectionFailure(true);
            OkHttpClient client = clientBuilder.build();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            // Header names and values both come from the resolver; two headers are added to every
            // request.
            builder.addHeader(strings.StringResolver.resolve("", ""), strings.StringResolver.resolve("", ""));
            builder.addHeader(strings.StringResolver.resolve("", ""), strings.StringResolver.resolve("", ""));
            Response response = client.newCall(builder.build()).execute();
            // An unsuccessful status skips parsing entirely and leaves bestUrl empty.
            if (response.isSuccessful()) {
                // Reads the whole body into memory as one string before any matching starts.
                String responseStr = response.body().string();
                Pattern pattern = Pattern.compile(StringResolver.resolve("", ""));
                Matcher matcher = pattern.matcher(responseStr);
                // Because i starts at 0, a fragment whose number is missing or not above 0 can
                // never be chosen. For numbers 360, 720, 480 in that order, 720 wins. On a tie the
                // first one found is kept, because the test is strictly greater.
                int i = 0;
                // Keep the match with the highest number that also carries a non-empty value
                while (matcher.find()) {
                    // Only capture group 1 is kept, and it is wrapped in a resolved prefix and
                    // suffix so it forms complete JSON object text.
                    String json = StringResolver.resolve("", "") + matcher.group(1) + StringResolver.resolve("", "");
                    try {
                        JSONObject obj = new JSONObject(json);
                        // optInt returns 0 for a missing or non-numeric key, so such fragments
                        // fail the comparison. A high number with an empty value is also skipped.
                        if (obj.optInt(StringResolver.resolve("", "")) > i && !TextUtils.isEmpty(obj.optString(StringResolver.resolve("", "")))) {
                            i = obj.optInt(StringResolver.resolve("", ""));
                            bestUrl = obj.optString(StringResolver.resolve("", ""));
                        }
                    } catch (Exception e) {
                        // A fragment that is not valid JSON is logged and skipped, and the loop
                        // moves on to the next match.
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (Error e1) {
            // Catching Error as well as Exception means even an OutOfMemoryError while reading a
            // large body ends in an empty result instead of a crash.
            e1.printStackTrace();
        }
        return bestUrl;
    }

    /**
     * Turns one format JSON object into zero to three candidates of types 13, 10 and 11, each with
     * the same source and number. The checks are independent, so one object can yield all three. A
     * null format adds nothing.
     */
    public static void parseFormatObject(JSONObject format, ArrayList<CookieData> candidates) {
        if (format != null) {
            // When the resolved flag is true, only a single type 15 candidate with a fixed
            // resolved URL is added. The method returns before any source or URL lookup.
            if (format.optBoolean(StringResolver.resolve("", ""))) {
                CookieData cookieData = new CookieData();
                cookieData.type = 15;
                cookieData.url = StringResolver.resolve("", "");
                candidates.add(cookieData);
                return;
            }
            String source;
            try {
                // getJSONObject throws JSONException when the key is absent or not an object. Each
                // source lookup is therefore guarded and falls through to the next path, so source
                // may stay empty.
                JSONObject nested = format.getJSONObject(StringResolver.resolve("", ""));
                source = nested.optString(StringResolver.resolve("", ""));
            } catch (Exception e) {
                e.printStackTrace();
                source = "";
            }
            // A second nested path is tried only if the first gave nothing. A later success
            // replaces the empty value and never an earlier non-empty one.
            if (TextUtils.isEmpty(source)) {
                try {
                    JSONObject outer = format.getJSONObject(StringResolver.resolve("", ""));
                    JSONObject inner = outer.getJSONObject(StringResolver.resolve("", ""));
                    source = inner.optString(StringResolver.resolve("", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(source)) {
                try {
                    JSONObject nested = format.getJSONObject(StringResolver.resolve("", ""));
                    source = nested.optString(StringResolver.resolve("", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // optLong gives 0 when the number key is missing, so candidates can carry number 0.
            long number = format.optLong(StringResolver.resolve("", ""));
            String rawUrl = format.optString(StringResolver.resolve("", ""));
            if (!TextUtils.isEmpty(rawUrl)) {
                // A resolved substring is replaced before matching. Only the first match is used,
                // and its group 2 is read, so the resolved pattern must define at least two
                // capture groups.
                String replaced = rawUrl.replace(StringResolver.resolve("", ""), StringResolver.resolve("", ""));
                Pattern pattern = Pattern.compile(StringResolver.resolve("", ""));
                Matcher matcher = pattern.matcher(replaced);
                if (matcher.find()) {
                    // Removes another resolved substring from the captured address before it
                    // becomes the type 13 URL.
                    String matchedUrl = matcher.group(2).replace(StringResolver.resolve("", ""), "");
                    CookieData cookieData2 = new CookieData();
                    cookieData2.url = matchedUrl;
                    cookieData2.source = source;
                    cookieData2.number = number;
                    cookieData2.type = 13;
                    candidates.add(cookieData2);
                }

            }
            String prefixedUrl = format.optString(StringResolver.resolve("", ""));
            // The primary key is kept only if it starts with the resolved prefix. Otherwise the
            // alternate key is read, and the prefix is checked again below on whichever value
            // remains.
            if (TextUtils.isEmpty(prefixedUrl) || !prefixedUrl.startsWith(StringResolver.resolve("", ""))) {
                prefixedUrl = format.optString(StringResolver.resolve("", ""));
            }
            if (!TextUtils.isEmpty(prefixedUrl) && prefixedUrl.startsWith(StringResolver.resolve("", ""))) {
                CookieData cookieData3 = new CookieData();
                cookieData3.url = prefixedUrl;
                cookieData3.source = source;
                cookieData3.number = number;
                cookieData3.type = 10;
                candidates.add(cookieData3);
            }
            String containedUrl = format.optString(StringResolver.resolve("", ""));
            // The alternate key is used only when the first is empty. Unlike the prefixed case,
            // the content test comes afterwards, so a non-matching first value does not fall back.
            if (TextUtils.isEmpty(containedUrl)) {
                containedUrl = format.optString(StringResolver.resolve("", ""));
            }
            if (!TextUtils.isEmpty(containedUrl)) {
                if (containedUrl.contains(StringResolver.resolve("", ""))) {
                    CookieData cookieData4 = new CookieData();
                    cookieData4.url = containedUrl;
                    cookieData4.source = source;
                    cookieData4.number = number;
                    cookieData4.type = 11;
                    candidates.add(cookieData4);
                }
            }
        }
    }

    /**
     * Copies title, detail, caption and, for some types, source from the first embedded JSON
     * object matched in html onto every entry of list. The raw list is cast to CookieData, so
     * another element type raises ClassCastException, which the catch logs, leaving later entries
     * untouched.
     */
    public static void applyMetadata(String html, ArrayList list) {
        try {
            Pattern pattern = Pattern.compile(StringResolver.resolve("", ""));
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                String substring = matcher.group(1);
                // Cuts the capture at its first '{' so leading text is dropped. If the capture has
                // no '{', indexOf returns -1, substring throws and nothing is applied.
                substring = substring.substring(substring.indexOf('{'));
                JSONObject jsonObject = new JSONObject(substring);
                String title = jsonObject.optString(StringResolver.resolve("", ""));
                if (TextUtils.isEmpty(title)) {
                    title = jsonObject.optString(StringResolver.resolve("", ""));
                }
                String detail;
                String caption;
                // Detail and caption come from up to three sources in turn. A later source is
                // tried when either value is still empty, and it overwrites both.
                if (jsonObject.has(StringResolver.resolve("", ""))) {
                    detail = jsonObject.getJSONObject(StringResolver.resolve("", ""))
                            .optString(StringResolver.resolve("", ""));
                    caption = jsonObject.getJSONObject(StringResolver.resolve("", ""))
                            .optString(StringResolver.resolve("", ""));
                } else {
                    detail = "";
                    caption = "";
                }
                if ((TextUtils.isEmpty(detail) || TextUtils.isEmpty(caption)) && jsonObject.has(StringResolver.resolve("", ""))) {
                    detail = jsonObject.getJSONObject(StringResolver.resolve("", ""))
                            .optString(StringResolver.resolve("", ""));
                    caption = jsonObject.getJSONObject(StringResolver.resolve("", ""))
                            .optString(StringResolver.resolve("", ""));
                }
                if ((TextUtils.isEmpty(detail) || TextUtils.isEmpty(caption)) && jsonObject.has(StringResolver.resolve("", ""))) {
                    JSONObject fallback = jsonObject.getJSONObject(StringResolver.resolve("", ""));
                    detail = fallback.optString(StringResolver.resolve("", ""));
                    // In this last source, caption is replaced only when its nested object exists.
                    // Otherwise caption keeps the value from an earlier source while detail is
                    // replaced.
                    if (fallback.has(StringResolver.resolve("", ""))) {
                        caption = fallback.getJSONObject(StringResolver.resolve("", ""))
                                .optString(StringResolver.resolve("", ""));
                    }
                }
                for (CookieData cookie : (ArrayList<CookieData>) list) {
                    // Empty values never overwrite an entry's existing fields, so metadata set
                    // earlier survives when this page lacks it.
                    if (!TextUtils.isEmpty(title)) {
                        // Parser.unescapeEntities decodes HTML entities, so "&amp;" becomes "&".
                        // Caption is stored without unescaping.
                        cookie.title = Parser.unescapeEntities(title, false);
                    }
                    if (!TextUtils.isEmpty(detail)) {
                        cookie.detail = Parser.unescapeEntities(detail, false);
                    }
                    if (!TextUtils.isEmpty(caption)) {
                        cookie.caption = caption;
                    }
                    int type = cookie.type;
                    // Source is overridden only for types 10, 11 and 13, the types
                    // parseFormatObject produces with a source field. Types 12, 14 and 15 keep
                    // theirs.
                    if (type == 10 || type == 11 || type == 13) {
                        String source = jsonObject.optString(StringResolver.resolve("", ""));
                        if (!TextUtils.isEmpty(source)) {
                            cookie.source = source;
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills cookies from response in stages: an embedded JSON array, then repeated embedded JSON
     * objects, then, only if both gave nothing, a markup scan merged with a raw format array. If
     * still empty, a type 15 sentinel is added depending on a stored cookie. currentDomain selects
     * which JSON entries count.
     */
    public static void collectSources(String currentDomain, String response, ArrayList<CookieData> cookies) {
        try {
            // Only the first match of this pattern is read, and its group 1 must be a JSON array.
            Matcher matcher = Pattern.compile(StringResolver.resolve("", "")).matcher(response);
            if (matcher.find()) {
                JSONArray entries = new JSONArray(matcher.group(1));
                for (int i = 0, size = entries.length(); i < size; i++) {
                    // Every level of this chain uses getJSONObject, so one entry lacking any level
                    // throws to the outer catch. That abandons the remaining entries and also the
                    // second pattern scan below.
                    JSONObject entry = entries.getJSONObject(i)
                            .getJSONObject(StringResolver.resolve("", ""))
                            .getJSONObject(StringResolver.resolve("", ""))
                            .getJSONObject(StringResolver.resolve("", ""));
                    String text = entry.optString(StringResolver.resolve("", ""));
                    if (!TextUtils.isEmpty(text) && text.contains(currentDomain)) {
                        // parseStreamList appends to the shared list, so candidates from earlier
                        // matching entries stay in it.
                        parseStreamList(entry, cookies);
                        try {
                            JSONObject first = entries.getJSONObject(i)
                                    .getJSONObject(StringResolver.resolve("", ""))
                                    .getJSONObject(StringResolver.resolve("", ""))
                                    .getJSONObject(StringResolver.resolve("", ""))
                                    .getJSONObject(StringResolver.resolve("", ""))
                                    .getJSONObject(StringResolver.resolve("", ""))
                                    .getJSONObject(StringResolver.resolve("", ""))
                                    .getJSONArray(StringResolver.resolve("", "")).getJSONObject(0);
                            String detail = first.optString(StringResolver.resolve("", ""));
                            String caption = first.getJSONObject(StringResolver.resolve("", "")).optString(StringResolver.resolve("", ""));
                            // Detail and caption from this entry overwrite those of every cookie
                            // in the list, including ones added by earlier entries, so the last
                            // matching entry wins.
                            for (CookieData cookieData : cookies) {
                                cookieData.detail = detail;
                                cookieData.caption = caption;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            Pattern pattern = Pattern.compile(StringResolver.resolve("", ""));
            Matcher matcher2 = pattern.matcher(response);
            // Unlike the first scan, every match is processed. Invalid JSON in one match throws to
            // the outer catch and ends the scan for later matches.
            while (matcher2.find()) {
                JSONObject root = new JSONObject(matcher2.group(1));
                if (root.has(StringResolver.resolve("", ""))) {
                    JSONObject entry = root.getJSONObject(StringResolver.resolve("", ""))
                            .getJSONObject(StringResolver.resolve("", ""))
                            .getJSONObject(StringResolver.resolve("", ""))
                            .getJSONObject(StringResolver.resolve("", ""));
                    String text = entry.optString(StringResolver.resolve("", ""));
                    if (!TextUtils.isEmpty(text) && text.contains(currentDomain)) {
                        parseStreamList(entry, cookies);
                        try {
                            JSONObject first = root.getJSONObject(StringResolver.resolve("", ""))
                                    .getJSONObject(StringResolver.resolve("", ""))
                                    .getJSONObject(StringResolver.resolve("", ""))
                                    .getJSONObject(StringResolver.resolve("", ""))
                                    .getJSONObject(StringResolver.resolve("", ""))
                                    .getJSONObject(StringResolver.resolve("", ""))
                                    .getJSONObject(StringResolver.resolve("", ""))
                                    .getJSONArray(StringResolver.resolve("", "")).getJSONObject(0);
                            String detail = first.optString(StringResolver.resolve("", ""));
                            String caption = first.getJSONObject(StringResolver.resolve("", "")).optString(StringResolver.resolve("", ""));
                            for (CookieData cookieData : cookies) {
                                cookieData.detail = detail;
                                cookieData.caption = caption;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing found in the embedded JSON: scan the markup instead
        if (cookies.isEmpty()) {
            // URLs gathered here come from one child element only. After the first child whose
            // markup holds the marker, the inner loop breaks, and the outer loop stops once a
            // candidate was added.
            ArrayList<String> urls = new ArrayList<>();
            try {
                Document document = Jsoup.parse(response);
                String selector = StringResolver.resolve("", "");
                // Validate.notEmpty throws IllegalArgumentException for an empty selector. The
                // catch below then skips the whole markup scan, leaving cookies empty for the
                // raw-format stage.
                Validate.notEmpty(selector);
                Evaluator.Class evaluator = new Evaluator.Class(selector);
                // Collecting with Evaluator.Class matches elements by class name, the same match
                // Element.getElementsByClass performs.
                Elements elements = Collector.collect(evaluator, document);
                for (Element element : elements) {
                    String tag = StringResolver.resolve("", "");
                    Validate.notEmpty(tag);
                    // Normalizer.normalize lower-cases and trims the tag name, as jsoup expects
                    // for Evaluator.Tag.
                    String normalizedTag = Normalizer.normalize(tag);
                    Evaluator.Tag tagEvaluator = new Evaluator.Tag(normalizedTag);
                    Elements children = Collector.collect(tagEvaluator, element);
                    Iterator<Element> it2 = children.iterator();
                    while (it2.hasNext()) {
                        String markup = it2.next().outerHtml();
                        // Children whose markup lacks the resolved marker are skipped without
                        // counting as the processed child.
                        if (!markup.contains(StringResolver.resolve("", ""))) {
                            continue;
                        }
                        // Two resolved substrings are removed from the markup before it is
                        // reparsed, so the inner tag search runs on the cleaned fragment.
                        Document tempDoc = Jsoup.parse(markup.replace(strings.StringResolver.resolve("", ""), "")
                                .replace(StringResolver.resolve("", ""), ""));
                        String innerTag = StringResolver.resolve("", "");
                        Validate.notEmpty(innerTag);
                        String normalizedInnerTag = Normalizer.normalize(innerTag);
                        Evaluator.Tag innerEvaluator = new Evaluator.Tag(normalizedInnerTag);
                        Elements listBox = Collector.collect(innerEvaluator, tempDoc);
                        Iterator<Element> it3 = listBox.iterator();
                        String detail = "";
                        String caption = "";
                        while (it3.hasNext()) {
                            Node tempElement = it3.next();
                            String value = tempElement.attr(strings.StringResolver.resolve("", ""));
                            // Attributes starting with the prefix are added as URLs after a
                            // resolved substring is removed. Any other element sets detail, so a
                            // later element can overwrite detail with an empty string.
                            if (!TextUtils.isEmpty(value) && value.startsWith(StringResolver.resolve("", ""))) {
                                urls.add(value.replace(StringResolver.resolve("", ""), ""));
                            } else {
                                detail = tempElement.attr(strings.StringResolver.resolve("", ""));
                                if (!TextUtils.isEmpty(detail) && tempElement.hasAttr(strings.StringResolver.resolve("", ""))) {
                                    caption = tempElement.attr(strings.StringResolver.resolve("", "")).replace(strings.StringResolver.resolve("", ""), "");
                                }
                            }
                        }
                        // One URL gives a single type 12 candidate. Two or more give one type 14
                        // candidate with a variant per URL. Detail and caption are set only when
                        // both are non-empty. Zero URLs adds nothing.
                        if (urls.size() == 1) {
                            CookieData streamCand = new CookieData();
                            streamCand.source = urls.get(0);
                            streamCand.type = 12;
                            if (!TextUtils.isEmpty(detail) && !TextUtils.isEmpty(caption)) {
                                streamCand.detail = detail;
                                streamCand.caption = caption;
                            }
                            cookies.add(streamCand);
                        } else if (urls.size() > 1) {
                            ArrayList<CookieAttributes> variants = new ArrayList<>();
                            for (String source : urls) {
                                CookieAttributes attributes = new CookieAttributes();
                                attributes.source = source;
                                variants.add(attributes);
                            }
                            CookieData streamCand = new CookieData();
                            streamCand.variants = variants;
                            streamCand.type = 14;
                            if (!TextUtils.isEmpty(detail) && !TextUtils.isEmpty(caption)) {
                                streamCand.detail = detail;
                                streamCand.caption = caption;
                            }
                            cookies.add(streamCand);
                        }
                        // Stops after the first child containing the marker even when it produced
                        // no URL. Later children of the same element are then never examined.
                        break;
                    }
                    if (!cookies.isEmpty()) {
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<CookieData> rawStreams = new ArrayList<>();
            try {
                Matcher matcherJson = Pattern.compile(StringResolver.resolve("", "")).matcher(response);
                if (matcherJson.find()) {
                    JSONArray formats = new JSONArray(matcherJson.group(1));
                    // Only the first format is parsed. getJSONObject(0) throws on an empty array,
                    // which is logged and leaves rawStreams empty.
                    JSONObject firstFormat = formats.getJSONObject(0);
                    parseFormatObject(firstFormat, rawStreams);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (rawStreams.size() > 0) {
                // With a markup candidate present, only the first raw stream of type 10 or 11 is
                // merged, as a variant of the first candidate with hasUrl set. With none, every
                // raw stream is added as its own entry.
                if (!cookies.isEmpty()) {
                    for (CookieData rStream : rawStreams) {
                        int type = rStream.type;
                        if (type == 10 || type == 11) {
                            CookieAttributes attributes = new CookieAttributes();
                            attributes.url = rStream.url;
                            attributes.source = rStream.source;
                            attributes.hasUrl = true;
                            cookies.get(0).variants.add(attributes);
                            break;
                        }

                    }
                } else {
                    cookies.addAll(rawStreams);
                }
            }
        }
        if (cookies.isEmpty()) {
            // The sentinel depends on the platform cookie store. When the stored cookie for the
            // resolved URL contains the marker, no sentinel is added and cookies stays empty.
            String cookie = CookieManager.getInstance().getCookie(StringResolver.resolve("", ""));
            if (TextUtils.isEmpty(cookie) || !cookie.contains(StringResolver.resolve("", ""))) {
                CookieData streamCand = new CookieData();
                streamCand.type = 15;
                streamCand.url = StringResolver.resolve("", "");
                cookies.add(streamCand);
            }
        }
    }

    /**
     * Scans every matching embedded JSON object for a context whose id occurs inside downloadUrl.
     * It passes that context's format data to parseFormatObject, then copies detail, caption and
     * title onto every entry in cookieArrayList. A second scan refills metadata when the first
     * entry still lacks a title or detail.
     */
    public static void collectFallbackSources(String downloadUrl, String pageHtml, ArrayList<CookieData> cookieArrayList) {
        try {
            Pattern jsonPattern = Pattern.compile(StringResolver.resolve("", ""));
            Matcher mFallbackJson = jsonPattern.matcher(pageHtml);
            while (mFallbackJson.find()) {
                JSONObject mainData = new JSONObject(mFallbackJson.group(1));
                if (mainData.has(StringResolver.resolve("", ""))) {
                    JSONObject contextData = mainData.getJSONObject(StringResolver.resolve("", ""));
                    String id = contextData.optString(StringResolver.resolve("", ""));
                    // Containment is the test, so a short id that appears anywhere in downloadUrl
                    // also matches.
                    if (!TextUtils.isEmpty(id) && downloadUrl.contains(id)) {
                        // When the resolved key exists, the format object is the nested object of
                        // the first array element. Otherwise the context itself is parsed.
                        // Candidates are added before any metadata lookup, so they remain even if
                        // a lookup below throws.
                        parseFormatObject(contextData.has(StringResolver.resolve("", ""))
                                ? contextData.getJSONObject(StringResolver.resolve("", ""))
                                .getJSONArray(StringResolver.resolve("", "")).getJSONObject(0)
                                .getJSONObject(StringResolver.resolve("", "")) : contextData, cookieArrayList);
                        JSONObject firstItem = contextData.getJSONObject(StringResolver.resolve("", ""))
                                .getJSONArray(StringResolver.resolve("", ""))
                                .getJSONObject(0);
                        String detail = firstItem.optString(StringResolver.resolve("", ""));
                        String caption = firstItem.getJSONObject(StringResolver.resolve("", "")).optString(StringResolver.resolve("", ""));
                        String title = contextData.getJSONObject(StringResolver.resolve("", ""))
                                .getJSONObject(StringResolver.resolve("", ""))
                                .getString(StringResolver.resolve("", ""));
                        // The metadata overwrites every entry, including ones added by earlier
                        // matches, so the last matching context decides the values.
                        for (int i = 0; i < cookieArrayList.size(); i++) {
                            cookieArrayList.get(i).detail = detail;
                            cookieArrayList.get(i).caption = caption;
                            cookieArrayList.get(i).title = title;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The second scan runs only when the list is non-empty and its first entry lacks a title
        // or detail; only the first entry is checked.
        if (cookieArrayList.size() > 0) {
            if (TextUtils.isEmpty(cookieArrayList.get(0).title) || TextUtils.isEmpty(cookieArrayList.get(0).detail)) {
                try {
                    Pattern pattern = Pattern.compile(StringResolver.resolve("", ""));
                    Matcher mFallbackInner = pattern.matcher(pageHtml);
                    while (mFallbackInner.find()) {
                        // A resolved prefix is prepended because the captured group alone is not
                        // complete JSON object text.
                        JSONObject jsonObject = new JSONObject(StringResolver.resolve("", "") + mFallbackInner.group(1));
                        if (jsonObject.has(StringResolver.resolve("", ""))) {
                            String id = jsonObject.optString(StringResolver.resolve("", ""));
                            // Requires a non-empty id contained in downloadUrl plus both metadata
                            // keys. Otherwise the match is skipped without throwing.
                            if (!TextUtils.isEmpty(id) && downloadUrl.contains(id)
                                    && jsonObject.has(StringResolver.resolve("", ""))
                                    && jsonObject.has(StringResolver.resolve("", ""))) {
                                String title = jsonObject.getJSONObject(StringResolver.resolve("", "")).getString(StringResolver.resolve("", ""));
                                JSONObject firstItem = jsonObject.getJSONObject(StringResolver.resolve("", ""))
                                        .getJSONObject(StringResolver.resolve("", ""))
                                        .getJSONObject(StringResolver.resolve("", ""))
                                        .getJSONObject(StringResolver.resolve("", ""))
                                        .getJSONArray(StringResolver.resolve("", ""))
                                        .getJSONObject(0);
                                String detail = firstItem.optString(StringResolver.resolve("", ""));
                                String caption = firstItem.getJSONObject(StringResolver.resolve("", "")).optString(StringResolver.resolve("", ""));
                                // As in the first scan, each accepted match overwrites detail,
                                // caption and title on all entries.
                                for (int i = 0; i < cookieArrayList.size(); i++) {
                                    cookieArrayList.get(i).detail = detail;
                                    cookieArrayList.get(i).caption = caption;
                                    cookieArrayList.get(i).title = title;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds a type 12 candidate for each embedded JSON object whose id equals downloadUrl exactly.
     * Detail and title are both set to the found title. The list is raw, so any element type
     * already in it is accepted.
     */
    public static void collectDirectSources(String downloadUrl, String pageHtml, ArrayList cookieArrayList) {
        try {
            Matcher mDirectJson = Pattern.compile(StringResolver.resolve("", "")).matcher(pageHtml);
            while (mDirectJson.find()) {
                JSONObject jsonObject = new JSONObject(mDirectJson.group(1));
                // Matches without both levels of the container are skipped quietly with continue
                // instead of throwing.
                if (!jsonObject.has(StringResolver.resolve("", ""))
                        || !jsonObject.getJSONObject(StringResolver.resolve("", "")).has(StringResolver.resolve("", ""))) {
                    continue;
                }
                JSONObject details = jsonObject.getJSONObject(StringResolver.resolve("", ""))
                        .getJSONObject(StringResolver.resolve("", ""))
                        .getJSONObject(StringResolver.resolve("", ""));
                String id = details.optString(StringResolver.resolve("", ""));
                // Unlike the other collectors, this requires exact equality with downloadUrl, not
                // containment.
                if (TextUtils.isEmpty(id) || !downloadUrl.equals(id)) {
                    continue;
                }
                String title = details.optString(StringResolver.resolve("", ""));
                String caption = "";
                // Caption is taken from the first of three nested objects that exist and give a
                // non-empty value.
                if (details.has(StringResolver.resolve("", ""))) {
                    caption = details.getJSONObject(StringResolver.resolve("", ""))
                            .optString(StringResolver.resolve("", ""));
                }
                if (TextUtils.isEmpty(caption) && details.has(StringResolver.resolve("", ""))) {
                    caption = details.getJSONObject(StringResolver.resolve("", ""))
                            .optString(StringResolver.resolve("", ""));
                }
                if (TextUtils.isEmpty(caption) && details.has(StringResolver.resolve("", ""))) {
                    caption = details.getJSONObject(StringResolver.resolve("", ""))
                            .optString(StringResolver.resolve("", ""));
                }
                String streamUrl = "";
                // The stream URL comes from the first nested object that exists, with the second
                // tried only when the first is empty.
                if (details.has(StringResolver.resolve("", ""))) {
                    streamUrl = details.getJSONObject(StringResolver.resolve("", ""))
                            .optString(StringResolver.resolve("", ""));
                }
                if (TextUtils.isEmpty(streamUrl) && details.has(StringResolver.resolve("", ""))) {
                    streamUrl = details.getJSONObject(StringResolver.resolve("", ""))
                            .optString(StringResolver.resolve("", ""));
                }
                // Page links are fetched to pick the best concrete stream address
                if (!TextUtils.isEmpty(streamUrl) && !streamUrl.contains(StringResolver.resolve("", ""))
                        && !streamUrl.contains(StringResolver.resolve("", ""))
                        && !streamUrl.contains(StringResolver.resolve("", ""))
                        && streamUrl.contains(StringResolver.resolve("", ""))) {
                    streamUrl = resolveBestUrl(streamUrl);
                }
                // A candidate is added only when the URL contains at least one of three resolved
                // markers.
                if (!TextUtils.isEmpty(streamUrl) && (streamUrl.contains(StringResolver.resolve("", ""))
                        || streamUrl.contains(StringResolver.resolve("", ""))
                        || streamUrl.contains(StringResolver.resolve("", "")))) {
                    CookieData candidate = new CookieData();
                    candidate.source = streamUrl;
                    candidate.type = 12;
                    candidate.detail = title;
                    candidate.caption = caption;
                    candidate.title = title;
                    cookieArrayList.add(candidate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends candidates from the first item of the object's item array and then sets every entry
     * in list to the title found under jsonObject. Any missing key throws and is caught, leaving
     * earlier additions in place.
     */
    public static void parseStreamList(JSONObject jsonObject, ArrayList<CookieData> list) {
        try {
            JSONArray itemArray = jsonObject.getJSONArray(StringResolver.resolve("", ""));
            // When the item array is empty and an alternate object exists, parsing moves into that
            // object, and its own item array is read instead. Without it, getJSONObject(0) throws
            // on the empty array and nothing is added.
            if (itemArray.length() == 0 && jsonObject.optJSONObject(StringResolver.resolve("", "")) != null) {
                jsonObject = jsonObject.getJSONObject(StringResolver.resolve("", ""));
            }
            itemArray = jsonObject.getJSONArray(StringResolver.resolve("", ""));
            JSONObject firstItem = itemArray.getJSONObject(0);
            firstItem = firstItem.getJSONObject(StringResolver.resolve("", ""));
            firstItem = firstItem.getJSONObject(StringResolver.resolve("", ""));
            ArrayList<CookieAttributes> variants = new ArrayList<>();
            // A group of entries yields one type 14 candidate whose source is the first variant's
            // source. Entries whose kind equals the resolved value need a URL with the prefix and
            // get hasUrl set. Other entries need a non-empty source.
            if (firstItem.has(StringResolver.resolve("", ""))) {
                JSONObject group = firstItem.getJSONObject(StringResolver.resolve("", ""));
                JSONArray entries = group.getJSONArray(StringResolver.resolve("", ""));
                for (int j = 0; j < entries.length(); j++) {
                    JSONObject entry = entries.getJSONObject(j).getJSONObject(StringResolver.resolve("", ""));
                    String source = "";
                    if (entry.has(StringResolver.resolve("", ""))) {
                        JSONObject nested = entry.getJSONObject(StringResolver.resolve("", ""));
                        source = nested.optString(StringResolver.resolve("", ""));
                    }
                    // The second source path is read only when the first is absent or empty.
                    if (TextUtils.isEmpty(source) && entry.has(StringResolver.resolve("", ""))) {
                        JSONObject nested = entry.getJSONObject(StringResolver.resolve("", ""));
                        source = nested.optString(StringResolver.resolve("", ""));
                    }
                    if (TextUtils.equals(entry.optString(StringResolver.resolve("", "")), StringResolver.resolve("", ""))) {
                        String url = entry.optString(StringResolver.resolve("", ""));
                        if (TextUtils.isEmpty(url) || !url.startsWith(StringResolver.resolve("", ""))) {
                            url = entry.optString(StringResolver.resolve("", ""));
                        }
                        if (!TextUtils.isEmpty(url) && url.startsWith(StringResolver.resolve("", ""))) {
                            CookieAttributes attributes = new CookieAttributes();
                            attributes.url = url;
                            attributes.hasUrl = true;
                            attributes.source = source;
                            variants.add(attributes);
                        }
                    } else if (!TextUtils.isEmpty(source)) {
                        CookieAttributes attributes = new CookieAttributes();
                        attributes.source = source;
                        variants.add(attributes);
                    }
                }
                if (variants.size() > 0) {
                    CookieData streamCand = new CookieData();
                    streamCand.variants = variants;
                    streamCand.type = 14;
                    streamCand.source = variants.get(0).source;
                    list.add(streamCand);
                }
            } else if (firstItem.has(StringResolver.resolve("", ""))) {
                JSONObject nestedItem = firstItem.getJSONObject(StringResolver.resolve("", ""));
                if (TextUtils.equals(nestedItem.optString(StringResolver.resolve("", "")), StringResolver.resolve("", ""))) {
                    CookieData streamCand = new CookieData();
                    JSONObject holder = nestedItem.getJSONObject(StringResolver.resolve("", ""));
                    // getString throws when the value is missing, so this kind of item adds
                    // nothing rather than an empty source.
                    streamCand.source = holder.getString(StringResolver.resolve("", ""));
                    streamCand.type = 12;
                    list.add(streamCand);
                } else if (TextUtils.equals(nestedItem.optString(StringResolver.resolve("", "")), StringResolver.resolve("", ""))) {
                    parseFormatObject(nestedItem, list);
                } else if (nestedItem.has(StringResolver.resolve("", ""))) {
                    JSONObject holder = nestedItem.getJSONObject(StringResolver.resolve("", ""));
                    String text = holder.optString(StringResolver.resolve("", ""));
                    if (!TextUtils.isEmpty(text)) {
                        CookieData candidate = new CookieData();
                        candidate.source = text;
                        candidate.type = 12;
                        if (firstItem.has(StringResolver.resolve("", ""))) {
                            candidate.title = firstItem.getJSONObject(StringResolver.resolve("", "")).optString(StringResolver.resolve("", ""));
                        }
                        list.add(candidate);
                    }
                }
            }
            // Read from the possibly replaced jsonObject, this title overwrites every entry in
            // list, including entries the caller added before this call. If the path is missing,
            // entries added above remain without it.
            String title = jsonObject.getJSONObject(StringResolver.resolve("", "")).getJSONObject(StringResolver.resolve("", "")).getJSONObject(StringResolver.resolve("", "")).getJSONObject(StringResolver.resolve("", "")).getString(StringResolver.resolve("", ""));
            for (int i = 0; i < list.size(); i++) {
                list.get(i).title = title;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
