package cookies;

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

    public static String resolveBestUrl(String url) {
        String bestUrl = "";
        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            clientBuilder.connectTimeout(30000L, unit);
            clientBuilder.readTimeout(30000L, unit);
            clientBuilder.writeTimeout(30000L, unit);
            clientBuilder.cookieJar(new AndroidCookieJar());
            clientBuilder.retryOnConnectionFailure(true);
            OkHttpClient client = clientBuilder.build();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.addHeader(strings.StringResolver.resolve("", ""), strings.StringResolver.resolve("", ""));
            builder.addHeader(strings.StringResolver.resolve("", ""), strings.StringResolver.resolve("", ""));
            Response response = client.newCall(builder.build()).execute();
            if (response.isSuccessful()) {
                String responseStr = response.body().string();
                Pattern pattern = Pattern.compile(strings.StringResolver.resolve("", ""));
                Matcher matcher = pattern.matcher(responseStr);
                int i = 0;
                // Keep the match with the highest number that also carries a non-empty value
                while (matcher.find()) {
                    String json = strings.StringResolver.resolve("", "") + matcher.group(1) + strings.StringResolver.resolve("", "");
                    try {
                        JSONObject obj = new JSONObject(json);
                        if (obj.optInt(strings.StringResolver.resolve("", "")) > i && !TextUtils.isEmpty(obj.optString(strings.StringResolver.resolve("", "")))) {
                            i = obj.optInt(strings.StringResolver.resolve("", ""));
                            bestUrl = obj.optString(strings.StringResolver.resolve("", ""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (Error e1) {
            e1.printStackTrace();
        }
        return bestUrl;
    }

    public static void parseFormatObject(JSONObject format, ArrayList<CookieData> candidates) {
        if (format != null) {
            if (format.optBoolean(strings.StringResolver.resolve("", ""))) {
                CookieData cookieData = new CookieData();
                cookieData.type = 15;
                cookieData.url = strings.StringResolver.resolve("", "");
                candidates.add(cookieData);
                return;
            }
            String source;
            try {
                JSONObject nested = format.getJSONObject(strings.StringResolver.resolve("", ""));
                source = nested.optString(strings.StringResolver.resolve("", ""));
            } catch (Exception e) {
                e.printStackTrace();
                source = "";
            }
            if (TextUtils.isEmpty(source)) {
                try {
                    JSONObject outer = format.getJSONObject(strings.StringResolver.resolve("", ""));
                    JSONObject inner = outer.getJSONObject(strings.StringResolver.resolve("", ""));
                    source = inner.optString(strings.StringResolver.resolve("", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(source)) {
                try {
                    JSONObject nested = format.getJSONObject(strings.StringResolver.resolve("", ""));
                    source = nested.optString(strings.StringResolver.resolve("", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long number = format.optLong(strings.StringResolver.resolve("", ""));
            String rawUrl = format.optString(strings.StringResolver.resolve("", ""));
            if (!TextUtils.isEmpty(rawUrl)) {
                String replaced = rawUrl.replace(strings.StringResolver.resolve("", ""), strings.StringResolver.resolve("", ""));
                Pattern pattern = Pattern.compile(strings.StringResolver.resolve("", ""));
                Matcher matcher = pattern.matcher(replaced);
                if (matcher.find()) {
                    String matchedUrl = matcher.group(2).replace(strings.StringResolver.resolve("", ""), "");
                    CookieData cookieData2 = new CookieData();
                    cookieData2.url = matchedUrl;
                    cookieData2.source = source;
                    cookieData2.number = number;
                    cookieData2.type = 13;
                    candidates.add(cookieData2);
                }

            }
            String prefixedUrl = format.optString(strings.StringResolver.resolve("", ""));
            if (TextUtils.isEmpty(prefixedUrl) || !prefixedUrl.startsWith(strings.StringResolver.resolve("", ""))) {
                prefixedUrl = format.optString(strings.StringResolver.resolve("", ""));
            }
            if (!TextUtils.isEmpty(prefixedUrl) && prefixedUrl.startsWith(strings.StringResolver.resolve("", ""))) {
                CookieData cookieData3 = new CookieData();
                cookieData3.url = prefixedUrl;
                cookieData3.source = source;
                cookieData3.number = number;
                cookieData3.type = 10;
                candidates.add(cookieData3);
            }
            String containedUrl = format.optString(strings.StringResolver.resolve("", ""));
            if (TextUtils.isEmpty(containedUrl)) {
                containedUrl = format.optString(strings.StringResolver.resolve("", ""));
            }
            if (!TextUtils.isEmpty(containedUrl)) {
                if (containedUrl.contains(strings.StringResolver.resolve("", ""))) {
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

    public static void applyMetadata(String html, ArrayList list) {
        try {
            Pattern pattern = Pattern.compile(strings.StringResolver.resolve("", ""));
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                String substring = matcher.group(1);
                substring = substring.substring(substring.indexOf('{'));
                JSONObject jsonObject = new JSONObject(substring);
                String title = jsonObject.optString(strings.StringResolver.resolve("", ""));
                if (TextUtils.isEmpty(title)) {
                    title = jsonObject.optString(strings.StringResolver.resolve("", ""));
                }
                String detail;
                String caption;
                if (jsonObject.has(strings.StringResolver.resolve("", ""))) {
                    detail = jsonObject.getJSONObject(strings.StringResolver.resolve("", ""))
                            .optString(strings.StringResolver.resolve("", ""));
                    caption = jsonObject.getJSONObject(strings.StringResolver.resolve("", ""))
                            .optString(strings.StringResolver.resolve("", ""));
                } else {
                    detail = "";
                    caption = "";
                }
                if ((TextUtils.isEmpty(detail) || TextUtils.isEmpty(caption)) && jsonObject.has(strings.StringResolver.resolve("", ""))) {
                    detail = jsonObject.getJSONObject(strings.StringResolver.resolve("", ""))
                            .optString(strings.StringResolver.resolve("", ""));
                    caption = jsonObject.getJSONObject(strings.StringResolver.resolve("", ""))
                            .optString(strings.StringResolver.resolve("", ""));
                }
                if ((TextUtils.isEmpty(detail) || TextUtils.isEmpty(caption)) && jsonObject.has(strings.StringResolver.resolve("", ""))) {
                    JSONObject fallback = jsonObject.getJSONObject(strings.StringResolver.resolve("", ""));
                    detail = fallback.optString(strings.StringResolver.resolve("", ""));
                    if (fallback.has(strings.StringResolver.resolve("", ""))) {
                        caption = fallback.getJSONObject(strings.StringResolver.resolve("", ""))
                                .optString(strings.StringResolver.resolve("", ""));
                    }
                }
                for (CookieData cookie : (ArrayList<CookieData>) list) {
                    if (!TextUtils.isEmpty(title)) {
                        cookie.title = Parser.unescapeEntities(title, false);
                    }
                    if (!TextUtils.isEmpty(detail)) {
                        cookie.detail = Parser.unescapeEntities(detail, false);
                    }
                    if (!TextUtils.isEmpty(caption)) {
                        cookie.caption = caption;
                    }
                    int type = cookie.type;
                    if (type == 10 || type == 11 || type == 13) {
                        String source = jsonObject.optString(strings.StringResolver.resolve("", ""));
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

    public static void collectSources(String currentDomain, String response, ArrayList<CookieData> cookies) {
        try {
            Matcher matcher = Pattern.compile(strings.StringResolver.resolve("", "")).matcher(response);
            if (matcher.find()) {
                JSONArray entries = new JSONArray(matcher.group(1));
                for (int i = 0, size = entries.length(); i < size; i++) {
                    JSONObject entry = entries.getJSONObject(i)
                            .getJSONObject(strings.StringResolver.resolve("", ""))
                            .getJSONObject(strings.StringResolver.resolve("", ""))
                            .getJSONObject(strings.StringResolver.resolve("", ""));
                    String text = entry.optString(strings.StringResolver.resolve("", ""));
                    if (!TextUtils.isEmpty(text) && text.contains(currentDomain)) {
                        parseStreamList(entry, cookies);
                        try {
                            JSONObject first = entries.getJSONObject(i)
                                    .getJSONObject(strings.StringResolver.resolve("", ""))
                                    .getJSONObject(strings.StringResolver.resolve("", ""))
                                    .getJSONObject(strings.StringResolver.resolve("", ""))
                                    .getJSONObject(strings.StringResolver.resolve("", ""))
                                    .getJSONObject(strings.StringResolver.resolve("", ""))
                                    .getJSONObject(strings.StringResolver.resolve("", ""))
                                    .getJSONArray(strings.StringResolver.resolve("", "")).getJSONObject(0);
                            String detail = first.optString(strings.StringResolver.resolve("", ""));
                            String caption = first.getJSONObject(strings.StringResolver.resolve("", "")).optString(strings.StringResolver.resolve("", ""));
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
            Pattern pattern = Pattern.compile(strings.StringResolver.resolve("", ""));
            Matcher matcher2 = pattern.matcher(response);
            while (matcher2.find()) {
                JSONObject root = new JSONObject(matcher2.group(1));
                if (root.has(strings.StringResolver.resolve("", ""))) {
                    JSONObject entry = root.getJSONObject(strings.StringResolver.resolve("", ""))
                            .getJSONObject(strings.StringResolver.resolve("", ""))
                            .getJSONObject(strings.StringResolver.resolve("", ""))
                            .getJSONObject(strings.StringResolver.resolve("", ""));
                    String text = entry.optString(strings.StringResolver.resolve("", ""));
                    if (!TextUtils.isEmpty(text) && text.contains(currentDomain)) {
                        parseStreamList(entry, cookies);
                        try {
                            JSONObject first = root.getJSONObject(strings.StringResolver.resolve("", ""))
                                    .getJSONObject(strings.StringResolver.resolve("", ""))
                                    .getJSONObject(strings.StringResolver.resolve("", ""))
                                    .getJSONObject(strings.StringResolver.resolve("", ""))
                                    .getJSONObject(strings.StringResolver.resolve("", ""))
                                    .getJSONObject(strings.StringResolver.resolve("", ""))
                                    .getJSONObject(strings.StringResolver.resolve("", ""))
                                    .getJSONArray(strings.StringResolver.resolve("", "")).getJSONObject(0);
                            String detail = first.optString(strings.StringResolver.resolve("", ""));
                            String caption = first.getJSONObject(strings.StringResolver.resolve("", "")).optString(strings.StringResolver.resolve("", ""));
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
            ArrayList<String> urls = new ArrayList<>();
            try {
                Document document = Jsoup.parse(response);
                String selector = strings.StringResolver.resolve("", "");
                Validate.notEmpty(selector);
                Evaluator.Class evaluator = new Evaluator.Class(selector);
                Elements elements = Collector.collect(evaluator, document);
                for (Element element : elements) {
                    String tag = strings.StringResolver.resolve("", "");
                    Validate.notEmpty(tag);
                    String normalizedTag = Normalizer.normalize(tag);
                    Evaluator.Tag tagEvaluator = new Evaluator.Tag(normalizedTag);
                    Elements children = Collector.collect(tagEvaluator, element);
                    Iterator<Element> it2 = children.iterator();
                    while (it2.hasNext()) {
                        String markup = it2.next().outerHtml();
                        if (!markup.contains(strings.StringResolver.resolve("", ""))) {
                            continue;
                        }
                        Document tempDoc = Jsoup.parse(markup.replace(strings.StringResolver.resolve("", ""), "")
                                .replace(strings.StringResolver.resolve("", ""), ""));
                        String innerTag = strings.StringResolver.resolve("", "");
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
                            if (!TextUtils.isEmpty(value) && value.startsWith(strings.StringResolver.resolve("", ""))) {
                                urls.add(value.replace(strings.StringResolver.resolve("", ""), ""));
                            } else {
                                detail = tempElement.attr(strings.StringResolver.resolve("", ""));
                                if (!TextUtils.isEmpty(detail) && tempElement.hasAttr(strings.StringResolver.resolve("", ""))) {
                                    caption = tempElement.attr(strings.StringResolver.resolve("", "")).replace(strings.StringResolver.resolve("", ""), "");
                                }
                            }
                        }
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
                            streamCand.cookies = variants;
                            streamCand.type = 14;
                            if (!TextUtils.isEmpty(detail) && !TextUtils.isEmpty(caption)) {
                                streamCand.detail = detail;
                                streamCand.caption = caption;
                            }
                            cookies.add(streamCand);
                        }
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
                Matcher matcherJson = Pattern.compile(strings.StringResolver.resolve("", "")).matcher(response);
                if (matcherJson.find()) {
                    JSONArray formats = new JSONArray(matcherJson.group(1));
                    JSONObject firstFormat = formats.getJSONObject(0);
                    parseFormatObject(firstFormat, rawStreams);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (rawStreams.size() > 0) {
                if (!cookies.isEmpty()) {
                    for (CookieData rStream : rawStreams) {
                        int type = rStream.type;
                        if (type == 10 || type == 11) {
                            CookieAttributes attributes = new CookieAttributes();
                            attributes.url = rStream.url;
                            attributes.source = rStream.source;
                            attributes.hasUrl = true;
                            cookies.get(0).cookies.add(attributes);
                            break;
                        }

                    }
                } else {
                    cookies.addAll(rawStreams);
                }
            }
        }
        if (cookies.isEmpty()) {
            String cookie = CookieManager.getInstance().getCookie(strings.StringResolver.resolve("", ""));
            if (TextUtils.isEmpty(cookie) || !cookie.contains(strings.StringResolver.resolve("", ""))) {
                CookieData streamCand = new CookieData();
                streamCand.type = 15;
                streamCand.url = strings.StringResolver.resolve("", "");
                cookies.add(streamCand);
            }
        }
    }

    public static void collectFallbackSources(String downloadUrl, String pageHtml, ArrayList<CookieData> cookieArrayList) {
        try {
            Pattern jsonPattern = Pattern.compile(strings.StringResolver.resolve("", ""));
            Matcher mFallbackJson = jsonPattern.matcher(pageHtml);
            while (mFallbackJson.find()) {
                JSONObject mainData = new JSONObject(mFallbackJson.group(1));
                if (mainData.has(strings.StringResolver.resolve("", ""))) {
                    JSONObject contextData = mainData.getJSONObject(strings.StringResolver.resolve("", ""));
                    String id = contextData.optString(strings.StringResolver.resolve("", ""));
                    if (!TextUtils.isEmpty(id) && downloadUrl.contains(id)) {
                        parseFormatObject(contextData.has(strings.StringResolver.resolve("", ""))
                                ? contextData.getJSONObject(strings.StringResolver.resolve("", ""))
                                .getJSONArray(strings.StringResolver.resolve("", "")).getJSONObject(0)
                                .getJSONObject(strings.StringResolver.resolve("", "")) : contextData, cookieArrayList);
                        JSONObject firstItem = contextData.getJSONObject(strings.StringResolver.resolve("", ""))
                                .getJSONArray(strings.StringResolver.resolve("", ""))
                                .getJSONObject(0);
                        String detail = firstItem.optString(strings.StringResolver.resolve("", ""));
                        String caption = firstItem.getJSONObject(strings.StringResolver.resolve("", "")).optString(strings.StringResolver.resolve("", ""));
                        String title = contextData.getJSONObject(strings.StringResolver.resolve("", ""))
                                .getJSONObject(strings.StringResolver.resolve("", ""))
                                .getString(strings.StringResolver.resolve("", ""));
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
        if (cookieArrayList.size() > 0) {
            if (TextUtils.isEmpty(cookieArrayList.get(0).title) || TextUtils.isEmpty(cookieArrayList.get(0).detail)) {
                try {
                    Pattern pattern = Pattern.compile(strings.StringResolver.resolve("", ""));
                    Matcher mFallbackInner = pattern.matcher(pageHtml);
                    while (mFallbackInner.find()) {
                        JSONObject jsonObject = new JSONObject(strings.StringResolver.resolve("", "") + mFallbackInner.group(1));
                        if (jsonObject.has(strings.StringResolver.resolve("", ""))) {
                            String id = jsonObject.optString(strings.StringResolver.resolve("", ""));
                            if (!TextUtils.isEmpty(id) && downloadUrl.contains(id)
                                    && jsonObject.has(strings.StringResolver.resolve("", ""))
                                    && jsonObject.has(strings.StringResolver.resolve("", ""))) {
                                String title = jsonObject.getJSONObject(strings.StringResolver.resolve("", "")).getString(strings.StringResolver.resolve("", ""));
                                JSONObject firstItem = jsonObject.getJSONObject(strings.StringResolver.resolve("", ""))
                                        .getJSONObject(strings.StringResolver.resolve("", ""))
                                        .getJSONObject(strings.StringResolver.resolve("", ""))
                                        .getJSONObject(strings.StringResolver.resolve("", ""))
                                        .getJSONArray(strings.StringResolver.resolve("", ""))
                                        .getJSONObject(0);
                                String detail = firstItem.optString(strings.StringResolver.resolve("", ""));
                                String caption = firstItem.getJSONObject(strings.StringResolver.resolve("", "")).optString(strings.StringResolver.resolve("", ""));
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

    public static void collectDirectSources(String downloadUrl, String pageHtml, ArrayList cookieArrayList) {
        try {
            Matcher mDirectJson = Pattern.compile(strings.StringResolver.resolve("", "")).matcher(pageHtml);
            while (mDirectJson.find()) {
                JSONObject jsonObject = new JSONObject(mDirectJson.group(1));
                if (!jsonObject.has(strings.StringResolver.resolve("", ""))
                        || !jsonObject.getJSONObject(strings.StringResolver.resolve("", "")).has(strings.StringResolver.resolve("", ""))) {
                    continue;
                }
                JSONObject details = jsonObject.getJSONObject(strings.StringResolver.resolve("", ""))
                        .getJSONObject(strings.StringResolver.resolve("", ""))
                        .getJSONObject(strings.StringResolver.resolve("", ""));
                String id = details.optString(strings.StringResolver.resolve("", ""));
                if (TextUtils.isEmpty(id) || !downloadUrl.equals(id)) {
                    continue;
                }
                String title = details.optString(strings.StringResolver.resolve("", ""));
                String caption = "";
                if (details.has(strings.StringResolver.resolve("", ""))) {
                    caption = details.getJSONObject(strings.StringResolver.resolve("", ""))
                            .optString(strings.StringResolver.resolve("", ""));
                }
                if (TextUtils.isEmpty(caption) && details.has(strings.StringResolver.resolve("", ""))) {
                    caption = details.getJSONObject(strings.StringResolver.resolve("", ""))
                            .optString(strings.StringResolver.resolve("", ""));
                }
                if (TextUtils.isEmpty(caption) && details.has(strings.StringResolver.resolve("", ""))) {
                    caption = details.getJSONObject(strings.StringResolver.resolve("", ""))
                            .optString(strings.StringResolver.resolve("", ""));
                }
                String streamUrl = "";
                if (details.has(strings.StringResolver.resolve("", ""))) {
                    streamUrl = details.getJSONObject(strings.StringResolver.resolve("", ""))
                            .optString(strings.StringResolver.resolve("", ""));
                }
                if (TextUtils.isEmpty(streamUrl) && details.has(strings.StringResolver.resolve("", ""))) {
                    streamUrl = details.getJSONObject(strings.StringResolver.resolve("", ""))
                            .optString(strings.StringResolver.resolve("", ""));
                }
                // Page links are fetched to pick the best concrete stream address
                if (!TextUtils.isEmpty(streamUrl) && !streamUrl.contains(strings.StringResolver.resolve("", ""))
                        && !streamUrl.contains(strings.StringResolver.resolve("", ""))
                        && !streamUrl.contains(strings.StringResolver.resolve("", ""))
                        && streamUrl.contains(strings.StringResolver.resolve("", ""))) {
                    streamUrl = resolveBestUrl(streamUrl);
                }
                if (!TextUtils.isEmpty(streamUrl) && (streamUrl.contains(strings.StringResolver.resolve("", ""))
                        || streamUrl.contains(strings.StringResolver.resolve("", ""))
                        || streamUrl.contains(strings.StringResolver.resolve("", "")))) {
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

    public static void parseStreamList(JSONObject jsonObject, ArrayList<CookieData> list) {
        try {
            JSONArray itemArray = jsonObject.getJSONArray(strings.StringResolver.resolve("", ""));
            if (itemArray.length() == 0 && jsonObject.optJSONObject(strings.StringResolver.resolve("", "")) != null) {
                jsonObject = jsonObject.getJSONObject(strings.StringResolver.resolve("", ""));
            }
            itemArray = jsonObject.getJSONArray(strings.StringResolver.resolve("", ""));
            JSONObject firstItem = itemArray.getJSONObject(0);
            firstItem = firstItem.getJSONObject(strings.StringResolver.resolve("", ""));
            firstItem = firstItem.getJSONObject(strings.StringResolver.resolve("", ""));
            ArrayList<CookieAttributes> variants = new ArrayList<>();
            if (firstItem.has(strings.StringResolver.resolve("", ""))) {
                JSONObject group = firstItem.getJSONObject(strings.StringResolver.resolve("", ""));
                JSONArray entries = group.getJSONArray(strings.StringResolver.resolve("", ""));
                for (int j = 0; j < entries.length(); j++) {
                    JSONObject entry = entries.getJSONObject(j).getJSONObject(strings.StringResolver.resolve("", ""));
                    String source = "";
                    if (entry.has(strings.StringResolver.resolve("", ""))) {
                        JSONObject nested = entry.getJSONObject(strings.StringResolver.resolve("", ""));
                        source = nested.optString(strings.StringResolver.resolve("", ""));
                    }
                    if (TextUtils.isEmpty(source) && entry.has(strings.StringResolver.resolve("", ""))) {
                        JSONObject nested = entry.getJSONObject(strings.StringResolver.resolve("", ""));
                        source = nested.optString(strings.StringResolver.resolve("", ""));
                    }
                    if (TextUtils.equals(entry.optString(strings.StringResolver.resolve("", "")), strings.StringResolver.resolve("", ""))) {
                        String url = entry.optString(strings.StringResolver.resolve("", ""));
                        if (TextUtils.isEmpty(url) || !url.startsWith(strings.StringResolver.resolve("", ""))) {
                            url = entry.optString(strings.StringResolver.resolve("", ""));
                        }
                        if (!TextUtils.isEmpty(url) && url.startsWith(strings.StringResolver.resolve("", ""))) {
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
                    streamCand.cookies = variants;
                    streamCand.type = 14;
                    streamCand.source = variants.get(0).source;
                    list.add(streamCand);
                }
            } else if (firstItem.has(strings.StringResolver.resolve("", ""))) {
                JSONObject nestedItem = firstItem.getJSONObject(strings.StringResolver.resolve("", ""));
                if (TextUtils.equals(nestedItem.optString(strings.StringResolver.resolve("", "")), strings.StringResolver.resolve("", ""))) {
                    CookieData streamCand = new CookieData();
                    JSONObject holder = nestedItem.getJSONObject(strings.StringResolver.resolve("", ""));
                    streamCand.source = holder.getString(strings.StringResolver.resolve("", ""));
                    streamCand.type = 12;
                    list.add(streamCand);
                } else if (TextUtils.equals(nestedItem.optString(strings.StringResolver.resolve("", "")), strings.StringResolver.resolve("", ""))) {
                    parseFormatObject(nestedItem, list);
                } else if (nestedItem.has(strings.StringResolver.resolve("", ""))) {
                    JSONObject holder = nestedItem.getJSONObject(strings.StringResolver.resolve("", ""));
                    String text = holder.optString(strings.StringResolver.resolve("", ""));
                    if (!TextUtils.isEmpty(text)) {
                        CookieData candidate = new CookieData();
                        candidate.source = text;
                        candidate.type = 12;
                        if (firstItem.has(strings.StringResolver.resolve("", ""))) {
                            candidate.title = firstItem.getJSONObject(strings.StringResolver.resolve("", "")).optString(strings.StringResolver.resolve("", ""));
                        }
                        list.add(candidate);
                    }
                }
            }
            String title = jsonObject.getJSONObject(strings.StringResolver.resolve("", "")).getJSONObject(strings.StringResolver.resolve("", "")).getJSONObject(strings.StringResolver.resolve("", "")).getJSONObject(strings.StringResolver.resolve("", "")).getString(strings.StringResolver.resolve("", ""));
            for (int i = 0; i < list.size(); i++) {
                list.get(i).title = title;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
