/*
 * Turns an ad server reply into an AdResponse, choosing the path by the start of the trimmed text:
 * a body opening with "<VAST" or "<?xml" is streamed through an XmlPullParser into a
 * VastXmlParser's lists, anything else goes through BaseAdParser.parseJson. On the VAST path,
 * Wrapper elements queue a follow-up AdRequestConfig with the redirect count raised by one, InLine
 * elements merge inherited tracking into the parsed ads, and the first ad becomes a
 * VastAdRendering with at most one companion banner. On the JSON path the section for the slot
 * format yields a mediation result, a queued additionalData request or a creative from AdBuilder.
 * The mraidJs field is the one piece of state shared between calls: parseResponse stores it from
 * each JSON reply and parseAd hands it to AdBuilder later. Failures go to the RequestCallback, and
 * parseResponse can report an error and still return a response.
 */
package com.my.target;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import app.handlers.AdBuilder;
import app.handlers.AdCallback;
import app.handlers.AdCreative;
import app.handlers.AdRequestConfig;
import app.handlers.AdRequestSource;
import app.handlers.AdResponse;
import app.handlers.AdSlotConfig;
import app.handlers.HtmlCreative;
import app.handlers.OmSdkDataParser;
import app.handlers.ServiceStatistic;
import app.handlers.ServiceStatisticsBuilder;
import app.handlers.StaticCreative;
import app.handlers.TrackingEventList;
import app.handlers.VastAd;
import app.handlers.VastAdRendering;
import app.handlers.VastCompanionAd;
import app.handlers.VastEventTracker;
import app.handlers.VastXmlParser;
import logging.DebugLogger;
import measurement.OmData;
import media.MediaFile;
import parsing.AdditionalDataParser;
import parsing.MediationAdResult;
import tasks.RequestCallback;

import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Implements MediationParser.Listener because it passes itself to each MediationParser it creates.
 * Apart from mraidJs it keeps no state, so each parse depends only on its arguments.
 */
public final class MultiFormatAdParser extends BaseAdParser implements MediationParser.Listener {

    /**
     * The value of the "mraid.js" key from the last JSON reply. It is null until parseResponse has
     * taken the JSON path once, and org.json's optString makes it an empty string when the key is
     * absent. Both AdBuilder calls in this class receive it.
     */
    public String mraidJs;

    /**
     * Builds one creative from a single banner JSON object, using whatever mraidJs the last
     * parseResponse stored. On failure it reports NO_VALID_BANNER and returns null. On success it
     * returns a fresh AdResponse and never reuses an existing one.
     */
    @Override
    public final AdRequestSource parseAd(JSONObject obj, AdRequestConfig config, AdSlotConfig adSlotConfig, RequestCallback requestCallback, Context context) {

        AdBuilder builder = new AdBuilder(config, adSlotConfig, context);

        AdCreative ad = builder.build(obj, mraidJs, requestCallback);

        if (ad == null) {
            requestCallback.onError(AdCallback.NO_VALID_BANNER);
            return null;
        }

        AdResponse adResponse = new AdResponse();
        adResponse.banner = ad;
        return adResponse;
    }

    /**
     * The adItemResponse argument must be an AdResponse or null, because the cast below would
     * otherwise throw. When it is non-null the same object is filled and returned; when it is null
     * a new one is made only once there is something to put in it.
     */
    @Override
    public final AdRequestSource parseResponse(String responseBody, AdRequestConfig adRequestConfig, AdRequestSource adItemResponse, AdSlotConfig adSlotConfig, MraidBridge.Listener mraidBridgeListener, MraidBridge jsInterface, ArrayList mediaCompositesResources, RequestCallback callback, Context context) {
        AdResponse adResponse = (AdResponse) adItemResponse;
        // The trimmed text is used to choose a format, and the VAST parser below reads it too.
        String trimBody = responseBody.trim();

        // The check is case-sensitive and runs after trimming. For example "  <?xml version=..."
        // and "<VAST version=..." take the XML path, a body starting with "{" takes the JSON path,
        // and "<vast" also falls to the JSON path.
        boolean isVast = trimBody.startsWith("<VAST") || trimBody.startsWith("<?xml");

        if (isVast) {
            // The result of this path is read from parser.ads after the loop, so whatever the
            // parser's parse calls add to that list decides whether an ad is returned.
            VastXmlParser parser = new VastXmlParser(adSlotConfig, adRequestConfig);
            ArrayList<VastAd> ads = parser.ads;

            XmlPullParser xpp = Xml.newPullParser();
            // If the pull parser cannot be set up, the error is logged and xpp becomes null, so
            // the loop is skipped. With ads still empty, the call ends in NO_VAST_ADS.
            try {
                xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                xpp.setInput(new StringReader(trimBody));
            } catch (Throwable t) {
                android.support.v4.media.a_2.n(t, new StringBuilder("VastParser: Unable to parse VAST - "), null);
                xpp = null;
            }

            if (xpp != null) {
                ArrayList companionAds = null;
                // parser.config carries what an outer wrapper passed down: redirect count,
                // inherited stats and companions, tracking events, the ad system name and the
                // playback flags.
                AdRequestConfig wrapper = parser.config;

                // Stats carried down from the outer request are copied into a new list before they
                // are appended to the parser's own list.
                if (wrapper.inheritedStats != null) {
                    companionAds = new ArrayList<>(wrapper.inheritedStats);
                }

                // This is a reference to the parser's own list, so the wrapper branch below passes
                // on everything appended to it here together with whatever the parser adds while
                // reading.
                ArrayList parentNonLinears = parser.inheritedStats;
                if (companionAds != null) {
                    parentNonLinears.addAll(companionAds);
                }

                // Companions inherited from outer wrappers are appended to the parser's companion
                // list. That list is later attached to every inline ad or handed on to the next
                // wrapper level.
                ArrayList wrapperNonLinears = wrapper.inheritedCompanions;
                ArrayList<VastCompanionAd> newNonLinears = parser.companions;
                if (wrapperNonLinears != null) {
                    newNonLinears.addAll(wrapperNonLinears);
                }

                String wrapVastAdTagUri;
                // The outer loop walks top-level events one at a time with next. Only a VAST start
                // tag triggers the nested element loops; every other event is stepped over.
                int eventType = VastXmlParser.getEventType(xpp);
                while (eventType != XmlPullParser.END_DOCUMENT && eventType != 0x80000000) {
                    if (eventType == XmlPullParser.START_TAG && "VAST".equalsIgnoreCase(xpp.getName())) {
                        while (VastXmlParser.nextTag(xpp) == XmlPullParser.START_TAG) {
                            eventType = VastXmlParser.getEventType(xpp);
                            if (eventType != XmlPullParser.START_TAG || !"Ad".equals(xpp.getName())) {
                                continue;
                            }

                            // Each child element of an Ad is read as a Wrapper, as an InLine, or
                            // is skipped as a whole.
                            while (VastXmlParser.nextTag(xpp) == XmlPullParser.START_TAG) {
                                eventType = VastXmlParser.getEventType(xpp);
                                if (eventType != XmlPullParser.START_TAG) {
                                    continue;
                                }

                                // parse ad
                                String adTagName = xpp.getName();
                                // These are references captured before the branch, not copies.
                                // Both branches read them after the parser has appended to its own
                                // lists while reading this element.
                                ArrayList trackers = parser.stats;
                                ArrayList<VastEventTracker> parentViewableTrackers = parser.viewabilityStats;
                                TrackingEventList parentTrackingEvents = wrapper.trackingEvents;

                                if ("Wrapper".equals(adTagName)) {
                                    parser.isWrapper = true;
                                    DebugLogger.log(null, "VastParser: VAST file contains wrapped ad information");
                                    int maxRedirects = wrapper.redirectCount;
                                    // Five levels of redirection are the limit. A wrapper reached
                                    // with redirectCount 4 still queues a request with count 5,
                                    // but one reached with count 5 or more is skipped whole and
                                    // queues nothing.
                                    if (maxRedirects >= 5) {
                                        DebugLogger.log(null, "VastParser: Got VAST wrapper, but max redirects limit exceeded");
                                        VastXmlParser.skip(xpp);
                                    } else {
                                        // Reset for each Wrapper element, so a URI from an earlier
                                        // wrapper cannot leak into this one. If the tag repeats
                                        // inside one wrapper, the last value read wins.
                                        wrapVastAdTagUri = null;

                                        // read through nodes
                                        while (VastXmlParser.nextTag(xpp) == XmlPullParser.START_TAG) {
                                            eventType = VastXmlParser.getEventType(xpp);
                                            if (eventType == XmlPullParser.START_TAG) {
                                                String tagName = xpp.getName();

                                                if ("Impression".equals(tagName)) {
                                                    parser.parseImpression(xpp);
                                                } else if ("Creatives".equals(tagName)) {
                                                    parser.parseCreatives(xpp);
                                                } else if ("Extensions".equals(tagName)) {
                                                    parser.parseExtensions(xpp);
                                                } else if ("VASTAdTagURI".equals(tagName)) {
                                                    wrapVastAdTagUri = VastXmlParser.readText(xpp);
                                                } else if ("AdVerifications".equals(tagName)) {
                                                    parser.parseAdVerifications(xpp);
                                                } else {
                                                    VastXmlParser.skip(xpp);
                                                }
                                            }
                                        }

                                        // Builds the follow-up request that fetches the wrapped
                                        // VAST. The redirect count is raised by one so the limit
                                        // above counts across levels. The inherited stats,
                                        // companions and Open Measurement data collected so far
                                        // travel with it.
                                        if (wrapVastAdTagUri != null) {
                                            String adSystem = wrapper.adSystem;
                                            parser.wrapperConfig = new AdRequestConfig(wrapVastAdTagUri, null);
                                            parser.wrapperConfig.redirectCount = maxRedirects + 1;
                                            parser.wrapperConfig.inheritedStats = parentNonLinears;
                                            parser.wrapperConfig.omData = parser.omData;
                                            // An ad system name already passed down from an outer
                                            // wrapper takes precedence; the name this parser read
                                            // is used only when that one is empty.
                                            parser.wrapperConfig.adSystem = TextUtils.isEmpty(adSystem) ? parser.adSystem : adSystem;

                                            parser.wrapperConfig.inheritedCompanions = newNonLinears;
                                            // The playback and click flags pass through unchanged
                                            // from the outer config, so settings from the first
                                            // request apply to every level of the wrapper chain.
                                            parser.wrapperConfig.allowClose = wrapper.allowClose;
                                            parser.wrapperConfig.hasPause = wrapper.hasPause;
                                            parser.wrapperConfig.allowSeek = wrapper.allowSeek;
                                            parser.wrapperConfig.allowSkip = wrapper.allowSkip;
                                            parser.wrapperConfig.allowTrackChange = wrapper.allowTrackChange;
                                            parser.wrapperConfig.directLink = wrapper.directLink;
                                            parser.wrapperConfig.openInBrowser = wrapper.openInBrowser;
                                            parser.wrapperConfig.allowCloseDelay = wrapper.allowCloseDelay;
                                            parser.wrapperConfig.allowReplay = wrapper.allowReplay;
                                            parser.wrapperConfig.adChoices = wrapper.adChoices;
                                            parser.wrapperConfig.advertisingLabel = wrapper.advertisingLabel;

                                            // The new request's tracking gets this level's stats,
                                            // its viewability trackers and the outer tracking
                                            // events. The merge receives -1.0f where the inline
                                            // branch passes the ad's duration.
                                            final TrackingEventList trackingEvents = parser.wrapperConfig.trackingEvents;
                                            trackingEvents.addStats(trackers);
                                            trackingEvents.viewabilityStats.addAll(parentViewableTrackers);
                                            trackingEvents.merge(parentTrackingEvents, -1.0f);

                                            // Queued on the config's redirect list rather than
                                            // fetched here, so the caller must run these requests.
                                            // Their ads come from a later parse of the wrapped
                                            // reply.
                                            wrapper.redirects.add(parser.wrapperConfig);
                                        } else {
                                            // Without a VASTAdTagURI nothing is queued. The
                                            // wrapper then contributes only what its Impression,
                                            // Creatives, Extensions and AdVerifications children
                                            // added to the parser.
                                            DebugLogger.log(null, "VastParser: Got VAST wrapper, but no vastAdTagUri");
                                        }
                                    }
                                } else if ("InLine".equals(adTagName)) {
                                    parser.isWrapper = false;
                                    DebugLogger.log(null, "VastParser: VAST file contains inline ad information.");

                                    // Reads the same child elements as the wrapper branch except
                                    // VASTAdTagURI; any other element is skipped whole.
                                    while (VastXmlParser.nextTag(xpp) == XmlPullParser.START_TAG) {
                                        eventType = VastXmlParser.getEventType(xpp);
                                        if (eventType != XmlPullParser.START_TAG) {
                                            continue;
                                        }

                                        String tagName = xpp.getName();
                                        if ("Impression".equals(tagName)) {
                                            parser.parseImpression(xpp);
                                        } else if ("Creatives".equals(tagName)) {
                                            parser.parseCreatives(xpp);
                                        } else if ("Extensions".equals(tagName)) {
                                            parser.parseExtensions(xpp);
                                        } else if ("AdVerifications".equals(tagName)) {
                                            parser.parseAdVerifications(xpp);
                                        } else {
                                            VastXmlParser.skip(xpp);
                                        }
                                    }

                                    // Goes over every ad in the parser's list. Each ad gets the
                                    // outer tracking events merged against its own duration, the
                                    // ad system name (outer name first), the inherited viewability
                                    // trackers through addStat, the parser's stats and all
                                    // accumulated companions.
                                    for (int k = 0; k < ads.size(); k++) {
                                        final VastAd ad = ads.get(k);
                                        final TrackingEventList trackingEvents = ad.trackingEvents;
                                        trackingEvents.merge(parentTrackingEvents, ad.duration);

                                        String adSystem = wrapper.adSystem;
                                        ad.adSystem = TextUtils.isEmpty(adSystem) ? parser.adSystem : adSystem;

                                        for (VastEventTracker viewableTracker : parentViewableTrackers) {
                                            parser.addStat(viewableTracker.type, viewableTracker.url, ad);
                                        }
                                        trackingEvents.addStats(trackers);

                                        for (VastCompanionAd nonLinear : newNonLinears) {
                                            ad.companions.add(nonLinear);
                                        }
                                        // Only the first ad receives the stats carried down from
                                        // outer levels. For example, with three ads only
                                        // ads.get(0) gets them, so they are attached once and not
                                        // once per ad.
                                        if (k == 0) {
                                            trackingEvents.addStats(parentNonLinears);
                                        }
                                        ad.omData = parser.omData;
                                    }
                                } else {
                                    VastXmlParser.skip(xpp);
                                }
                            }
                        }
                    }

                    eventType = VastXmlParser.next(xpp);
                }
            }

            // Only the first parsed ad becomes the returned banner; any further ads in the list
            // are not used for the rendering.
            if (!ads.isEmpty()) {
                if (adResponse == null) {
                    adResponse = new AdResponse();
                }

                VastAd v = ads.get(0);
                VastAdRendering render = new VastAdRendering();
                render.adSystem = v.getAdSystem();
                render.vastAd = v;
                // Fixed media type for VAST renderings; the value is set as is.
                render.mediaType = 1;
                render.ctaText = v.ctaText;
                render.description = v.description;
                // The request's settings override what the VAST carried only when they are set. A
                // null Boolean leaves the ad's own value in place.
                render.adChoices = adRequestConfig.adChoices;
                Boolean b = adRequestConfig.allowClose;
                if (b != null) v.allowClose = b;
                b = adRequestConfig.hasPause;
                if (b != null) v.hasPause = b;
                b = adRequestConfig.allowReplay;
                if (b != null) v.allowReplay = b;

                b = adRequestConfig.directLink;
                if (b != null) render.directLink = b;
                b = adRequestConfig.openInBrowser;
                if (b != null) render.openInBrowser = b;

                float timeout = adRequestConfig.allowCloseDelay;
                // A negative delay means unset. For example -1 keeps the ad's value, while 0 or
                // 3.5 replace it.
                if (timeout >= 0f) v.allowCloseDelay = timeout;

                // Only the "click" and "ctaClick" stats are copied onto the rendering; all other
                // events stay on the VastAd.
                TrackingEventList trackingEvents = v.trackingEvents;
                final TrackingEventList adTrackingEvents = render.trackingEvents;
                adTrackingEvents.addStats(trackingEvents.getStats("click"));
                adTrackingEvents.addStats(trackingEvents.getStats("ctaClick"));

                adResponse.banner = render;

                // The ad's Open Measurement data is used only if the rendering does not already
                // hold some.
                if (render.omData == null) {
                    render.omData = v.omData;
                }

                // the first companion that yields a creative becomes the companion banner
                ArrayList<VastCompanionAd> companionAds = new ArrayList<>(v.companions);
                // Companions with inline content become a StaticCreative, and those with only a
                // resource URL become an HtmlCreative whose single MediaFile carries the
                // companion's width and height. For example, if the first companion has neither
                // and the second has a resourceUrl, the second becomes the companion banner.
                for (VastCompanionAd vastCompanionAd : companionAds) {
                    AdCreative creative = null;
                    if (vastCompanionAd.content != null) {
                        StaticCreative staticCreative = new StaticCreative();
                        creative = staticCreative;
                        creative.clickUrl = vastCompanionAd.clickUrl;
                        staticCreative.content = vastCompanionAd.content;
                        creative.trackingEvents.merge(vastCompanionAd.trackingEvents, 0.f);
                        creative.ctaText = vastCompanionAd.ctaText;
                    } else if (vastCompanionAd.resourceUrl != null) {
                        HtmlCreative htmlCreative = new HtmlCreative();
                        htmlCreative.clickUrl = vastCompanionAd.clickUrl;

                        String html = vastCompanionAd.resourceUrl;
                        if (html != null) {
                            int width = vastCompanionAd.width;
                            int height = vastCompanionAd.height;
                            htmlCreative.mediaFiles.add(new MediaFile(html, width, height));
                            htmlCreative.trackingEvents.merge(vastCompanionAd.trackingEvents, 0.f);
                            htmlCreative.ctaText = vastCompanionAd.ctaText;
                            creative = htmlCreative;
                        }
                    }
                    if (creative != null) {
                        render.companionBanner = creative;
                        break;
                    }
                }

                return adResponse;
            } else {
                // The error is reported, and control then falls through to return the passed-in
                // response, which may be null.
                callback.onError(AdCallback.NO_VAST_ADS);
            }
        } else {
            String adFormat = adSlotConfig.format;

            // The MRAID bridge objects and the media list go only to parseJson here. A null result
            // means the body could not be used as JSON.
            JSONObject adObject = BaseAdParser.parseJson(responseBody, mraidBridgeListener, jsInterface, mediaCompositesResources, callback);
            if (adObject == null) {
                callback.onError(AdCallback.INVALID_JSON);
            } else {
                if (adResponse == null) {
                    adResponse = new AdResponse();
                }

                // Overwritten on every JSON reply, even with an empty string, before the AdBuilder
                // call below and any later parseAd call read it.
                mraidJs = adObject.optString("mraid.js");

                JSONObject slotArray;
                // Fullscreen and rewarded slots share one lookup: the "fullscreen" section is
                // tried first and "rewarded" second, whichever format was requested. For example,
                // a rewarded slot whose reply has only "fullscreen" uses that section.
                if ("fullscreen".equals(adFormat) || "rewarded".equals(adFormat)) {
                    slotArray = adObject.optJSONObject("fullscreen");
                    if (slotArray == null) {
                        slotArray = adObject.optJSONObject("rewarded");
                    }
                } else {
                    slotArray = adObject.optJSONObject(adFormat);
                }

                // With no section for the format, a mediation result is tried only when the slot
                // has mediation enabled and the reply has a "mediation" object. NO_SECTION is
                // reported whether or not a mediation result was stored, so the returned response
                // may still carry one.
                if (slotArray == null) {
                    if (adSlotConfig.mediationEnabled) {
                        JSONObject mediationObject = adObject.optJSONObject("mediation");
                        if (mediationObject != null) {
                            MediationParser mediationParser = new MediationParser(this, adRequestConfig, adSlotConfig, context);
                            MediationAdResult result = mediationParser.parse(mediationObject, callback);
                            if (result != null) {
                                adResponse.mediation = result;
                            }
                        }
                    }
                    callback.onError(AdCallback.NO_SECTION);
                } else {
                    // Only the first entry of "banners" is read. A missing "type" reads as an
                    // empty string and takes the AdBuilder branch.
                    JSONArray bannerArray = slotArray.optJSONArray("banners");
                    if (bannerArray != null && bannerArray.length() > 0) {
                        JSONObject bannersObj = bannerArray.optJSONObject(0);
                        if (bannersObj != null) {
                            String bannerType = bannersObj.optString("type", "");
                            if ("additionalData".equals(bannerType)) {
                                AdditionalDataParser dataParser = new AdditionalDataParser(adRequestConfig, adSlotConfig, context);
                                int redirectCount = adRequestConfig.redirectCount;
                                final AdRequestConfig config;
                                // Same limit of five as for VAST wrappers. When it is reached an
                                // error is reported, config stays null and nothing is queued.
                                if (redirectCount >= 5) {
                                    callback.onError(AdCallback.REDIRECT_LIMIT_EXCEEDED);
                                    DebugLogger.log(null, "AdditionalDataParser: Got additional data, but max redirects limit exceeded");
                                    config = null;
                                } else {
                                    // The banner's "id" defaults to the parent request's id when
                                    // absent.
                                    int id = bannersObj.optInt("id", adRequestConfig.id);
                                    String url = bannersObj.optString("url");
                                    if (!TextUtils.isEmpty(url)) {
                                        config = new AdRequestConfig(url, null);
                                        config.redirectCount = redirectCount + 1;
                                        config.id = id;
                                        // Each of these JSON values falls back to the new config's
                                        // own default when its key is missing.
                                        config.doAfter = bannersObj.optBoolean("doAfter", config.doAfter);
                                        config.doOnEmptyResponseFromId = bannersObj.optInt("doOnEmptyResponseFromId", config.doOnEmptyResponseFromId);
                                        config.isMidrollPoint = bannersObj.optBoolean("isMidrollPoint", config.isMidrollPoint);
                                        float allowCloseDelay = adRequestConfig.allowCloseDelay;
                                        // A non-negative delay on the parent request wins;
                                        // otherwise the JSON value is used, falling back to the
                                        // new config's default. For example, parent -1 with JSON
                                        // 2.5 gives 2.5, and parent 1 gives 1 whatever the JSON
                                        // says.
                                        config.allowCloseDelay = allowCloseDelay < 0.0f
                                                ? (float) bannersObj.optDouble("allowCloseDelay", config.allowCloseDelay) : allowCloseDelay;

                                        // values already set on the parent request win over the additional data
                                        Boolean allowClose = adRequestConfig.allowClose;
                                        // The has() check keeps the value null when both the
                                        // parent and the JSON lack the key, so the child stays
                                        // unset and a later level or the ad itself decides. The
                                        // same pattern repeats for each Boolean below.
                                        if (allowClose == null && bannersObj.has("allowClose")) {
                                            allowClose = bannersObj.optBoolean("allowClose");
                                        }
                                        config.allowClose = allowClose;

                                        Boolean hasPause = adRequestConfig.hasPause;
                                        if (hasPause == null && bannersObj.has("hasPause")) {
                                            hasPause = bannersObj.optBoolean("hasPause");
                                        }
                                        config.hasPause = hasPause;

                                        Boolean allowSeek = adRequestConfig.allowSeek;
                                        if (allowSeek == null && bannersObj.has("allowSeek")) {
                                            allowSeek = bannersObj.optBoolean("allowSeek");
                                        }
                                        config.allowSeek = allowSeek;

                                        Boolean allowSkip = adRequestConfig.allowSkip;
                                        if (allowSkip == null && bannersObj.has("allowSkip")) {
                                            allowSkip = bannersObj.optBoolean("allowSkip");
                                        }
                                        config.allowSkip = allowSkip;

                                        Boolean allowTrackChange = adRequestConfig.allowTrackChange;
                                        if (allowTrackChange == null && bannersObj.has("allowTrackChange")) {
                                            allowTrackChange = bannersObj.optBoolean("allowTrackChange");
                                        }
                                        config.allowTrackChange = allowTrackChange;

                                        Boolean openInBrowser = adRequestConfig.openInBrowser;
                                        if (openInBrowser == null && bannersObj.has("openInBrowser")) {
                                            openInBrowser = bannersObj.optBoolean("openInBrowser");
                                        }
                                        config.openInBrowser = openInBrowser;

                                        Boolean directLink = adRequestConfig.directLink;
                                        if (directLink == null && bannersObj.has("directLink")) {
                                            directLink = bannersObj.optBoolean("directLink");
                                        }
                                        config.directLink = directLink;

                                        Boolean allowReplay = adRequestConfig.allowReplay;
                                        if (allowReplay == null && bannersObj.has("allowReplay")) {
                                            allowReplay = bannersObj.optBoolean("allowReplay");
                                        }
                                        config.allowReplay = allowReplay;

                                        Boolean allowBackButton = adRequestConfig.allowBackButton;
                                        if (allowBackButton == null && bannersObj.has("allowBackButton")) {
                                            allowBackButton = bannersObj.optBoolean("allowBackButton");
                                        }
                                        config.allowBackButton = allowBackButton;

                                        Boolean automute = adRequestConfig.automute;
                                        if (automute == null && bannersObj.has("automute")) {
                                            automute = bannersObj.optBoolean("automute");
                                        }
                                        config.automute = automute;

                                        Boolean autoplay = adRequestConfig.autoplay;
                                        if (autoplay == null && bannersObj.has("autoplay")) {
                                            autoplay = bannersObj.optBoolean("autoplay");
                                        }
                                        config.autoplay = autoplay;

                                        int style = adRequestConfig.style;
                                        // A negative style or click area on the parent means
                                        // unset, so the JSON value, or the config default, is used
                                        // only then.
                                        config.style = style < 0 ? bannersObj.optInt("style", config.style) : style;
                                        int clickArea = adRequestConfig.clickArea;
                                        config.clickArea = clickArea < 0 ? bannersObj.optInt("clickArea", config.clickArea) : clickArea;

                                        Boolean logErrors = adRequestConfig.logErrors;
                                        if (logErrors == null && bannersObj.has("logErrors")) {
                                            logErrors = bannersObj.optBoolean("logErrors");
                                        }
                                        // This resolved value is also the one the adChoices
                                        // parsing below falls back on.
                                        config.logErrors = logErrors;

                                        float point = adRequestConfig.point;
                                        // A negative point from the JSON is reported and forced to
                                        // -1.0f. For example "point": -3 gives -1.0f plus an error
                                        // report, while 12.5 is kept.
                                        if (point < 0.0f && bannersObj.has("point")) {
                                            point = (float) bannersObj.optDouble("point");
                                            if (point < 0.0f) {
                                                dataParser.reportError("Bad value", "Wrong value -1.0 for point in additionalData object");
                                                point = -1.0f;
                                            }
                                        }
                                        config.point = point;

                                        float pointP = adRequestConfig.pointP;
                                        if (pointP < 0.0f && bannersObj.has("pointP")) {
                                            pointP = (float) bannersObj.optDouble("pointP");
                                            // pointP is accepted only within 0 to 100. For example
                                            // 150 is reported and becomes -1.0f, while 42.5 is
                                            // kept.
                                            if (pointP < 0.0f || pointP > 100.0f) {
                                                dataParser.reportError("Bad value", "Wrong value " + pointP + " for pointP in additionalData object");
                                                pointP = -1.0f;
                                            }
                                        }
                                        config.pointP = pointP;

                                        // The parent's inherited stats are copied before being
                                        // handed on, so the new config either takes the copy or
                                        // appends it to the list it already has.
                                        ArrayList parentStats;
                                        if (adRequestConfig.inheritedStats != null) {
                                            parentStats = new ArrayList<>(adRequestConfig.inheritedStats);
                                        } else {
                                            parentStats = null;
                                        }
                                        ArrayList configStats = config.inheritedStats;
                                        if (configStats == null) {
                                            config.inheritedStats = parentStats;
                                        } else if (parentStats != null) {
                                            configStats.addAll(parentStats);
                                        }

                                        // The parent's Open Measurement data is the starting
                                        // value. When the banner has an "omdata" object, the
                                        // parser receives the parent's data together with that
                                        // object and its result is used instead.
                                        OmData omData = adRequestConfig.omData;
                                        JSONObject omDataObject = bannersObj.optJSONObject("omdata");
                                        if (omDataObject != null) {
                                            omData = new OmSdkDataParser(adSlotConfig, adRequestConfig.url, true, context).parse(omData, omDataObject);
                                        }
                                        config.omData = omData;

                                        JSONArray statisticsArray = bannersObj.optJSONArray("serviceStatistics");
                                        if (statisticsArray != null) {
                                            // Entries that are not objects, and statistics the
                                            // builder returns as null, are dropped; the others are
                                            // added in array order.
                                            for (int k = 0; k < statisticsArray.length(); k++) {
                                                JSONObject statisticObject = statisticsArray.optJSONObject(k);
                                                if (statisticObject != null) {
                                                    ServiceStatistic statistic = ((ServiceStatisticsBuilder) dataParser.statsParser).parseStat(statisticObject, -1.0f);
                                                    if (statistic != null) {
                                                        config.serviceStatistics.add(statistic);
                                                    }
                                                }
                                            }
                                        }
                                        ServiceStatisticsBuilder statsParser = (ServiceStatisticsBuilder) dataParser.statsParser;
                                        // Tracking stats from the banner object go into the new
                                        // config's tracking events, with the config id passed as a
                                        // string.
                                        statsParser.parseStats(config.trackingEvents, bannersObj, String.valueOf(config.id), -1.0f);

                                        AdChoices adChoices = adRequestConfig.adChoices;
                                        // AdChoices on the parent request win. Otherwise they come
                                        // from the banner's "adChoices" object, with error logging
                                        // on unless logErrors resolved to false.
                                        if (adChoices == null) {
                                            JSONObject adChoicesObject = bannersObj.optJSONObject("adChoices");
                                            if (adChoicesObject != null) {
                                                adChoices = AdChoicesParser.parse(adChoicesObject, null, config.requestId, adSlotConfig.slotId,
                                                        logErrors != null ? logErrors : true, context);
                                            }
                                        }
                                        config.adChoices = adChoices;

                                        String advertisingLabel = adRequestConfig.advertisingLabel;
                                        // The parent's label wins when set, and the JSON key is
                                        // read only when the parent has none.
                                        config.advertisingLabel = advertisingLabel == null && bannersObj.has("advertisingLabel")
                                                ? bannersObj.optString("advertisingLabel") : advertisingLabel;
                                    } else {
                                        // A missing or empty "url" makes the additionalData entry
                                        // unusable, so the error is both sent to the callback and
                                        // reported through the data parser.
                                        callback.onError(AdCallback.NO_ADDITIONAL_DATA_URL);
                                        dataParser.reportError("Required field", "No url in additionalData Id = " + id);
                                        config = null;
                                    }
                                }

                                if (config != null) {
                                    // Queued for the caller to fetch, in the same way as VAST
                                    // wrapper redirects.
                                    adRequestConfig.redirects.add(config);
                                }
                            } else {
                                // An ordinary banner is built with the mraid.js text just stored;
                                // if the builder returns null the response keeps whatever banner
                                // it already had.
                                AdBuilder builder = new AdBuilder(adRequestConfig, adSlotConfig, context);
                                AdCreative ad = builder.build(bannersObj, mraidJs, callback);

                                if (ad != null) {
                                    adResponse.banner = ad;
                                }
                            }
                        }
                    } else {
                        // Reached when "banners" is missing or empty; a present but non-object
                        // first entry is not reported here.
                        callback.onError(AdCallback.NO_VALID_BANNER);
                    }
                }
            }
        }

        // May be null when no response was passed in and neither path created one, for example
        // after INVALID_JSON.
        return adResponse;
    }
}
