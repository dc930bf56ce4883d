/*
 * Turns an ad server response into a result holding one HTML or MRAID standard banner.
 * parseResponse stores the response's "mraid.js" in mraidJs, finds the section for the slot format
 * and parses only the first banner with parseStandardBanner. When no section exists and mediation
 * is enabled, it hands the "mediation" object to a MediationParser that uses this parser as its
 * delegate, so parseMediationBanner runs with mraidJs already set from the same response. Failures
 * are reported by adding an AdCallback to the result builder and returning null.
 */
package com.my.target;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.handlers.AdRequest2;
import app.handlers.AdRequestConfig;

public final class StandardBannerParser extends ResponseParser implements MediationParser.Delegate {
    /**
     * Script text shared between parseResponse, which sets it, and parseStandardBanner, which
     * injects it into banner markup when it is not empty.
     */
    public String mraidJs;

    @Override
    public final app.handlers.AdRequestSource parseMediationBanner(JSONObject content, AdRequestConfig adRequestConfig, app.handlers.AdSlotConfig adConfig, AdLoadFlow.ResultBuilder resultBuilder, Context context) {
        try {
            JSONArray banners = new JSONArray();
            banners.put(content);
            JSONObject bannersObject = new JSONObject();
            bannersObject.put("banners", banners);
            new JSONObject().put(adConfig.format, bannersObject);
        } catch (Throwable ignored) {
            app.handlers.AdCallback adCallback = app.handlers.AdCallback.INVALID_JSON;
            resultBuilder.addError(adCallback);
            return null;
        }
        // The mediation content object is itself parsed as a single banner. A null banner is
        // reported as INVALID_BANNER, so the builder may also hold NO_SOURCE added inside
        // parseStandardBanner.
        AdRequest2 standardAdRequestResult = new AdRequest2();
        core.StandardAdBanner banner = parseStandardBanner(content, adRequestConfig, adConfig, resultBuilder, context);
        if (banner != null) {
            standardAdRequestResult.banner = banner;
        } else {
            app.handlers.AdCallback adCallback2 = app.handlers.AdCallback.INVALID_BANNER;
            resultBuilder.addError(adCallback2);
            return null;
        }
        return standardAdRequestResult;
    }

    @Override
    public final app.handlers.AdRequestSource parseResponse(String slotId, AdRequestConfig adRequestConfig, app.handlers.AdRequestSource request, app.handlers.AdSlotConfig adConfig, ServiceContext.Listener page, ServiceContext mediation, ArrayList users, AdLoadFlow.ResultBuilder resultBuilder, Context context) {
        // A null request gets a fresh result. A non-null one is reused, so its hasAdditionalAds
        // value carries over unless settings override it.
        AdRequest2 standardAdRequestResult = (AdRequest2) request;
        JSONObject response = ResponseParser.toJson(slotId, page, mediation, users, resultBuilder);
        app.handlers.AdCallback adCallback;
        if (response == null) {
            adCallback = app.handlers.AdCallback.NO_RESPONSE;
            resultBuilder.addError(adCallback);
            return null;
        }

        if (standardAdRequestResult == null) {
            standardAdRequestResult = new AdRequest2();
        }

        // optString yields an empty string when the key is missing, which parseStandardBanner
        // treats as no script.
        mraidJs = response.optString("mraid.js");
        JSONObject bannersAndSettings = null;
        // Example: format "standard" tries "standard", then "standard_320x50", then
        // "standard_728x90". The two sized formats try "standard" and then only their own key. Any
        // other format looks up its own name only.
        switch (adConfig.format) {
            case "standard_728x90":
                bannersAndSettings = response.optJSONObject("standard");
                if (bannersAndSettings == null) {
                    bannersAndSettings = response.optJSONObject("standard_728x90");
                }
                break;
            case "standard":
                bannersAndSettings = response.optJSONObject("standard");
                if (bannersAndSettings == null) {
                    bannersAndSettings = response.optJSONObject("standard_320x50");
                }
                if (bannersAndSettings == null) {
                    bannersAndSettings = response.optJSONObject("standard_728x90");
                }
                break;
            case "standard_320x50":
                bannersAndSettings = response.optJSONObject("standard");
                if (bannersAndSettings == null) {
                    bannersAndSettings = response.optJSONObject("standard_320x50");
                }
                break;
            default:
                bannersAndSettings = response.optJSONObject(adConfig.format);
                break;
        }
        // Mediation is tried only when enabled and a "mediation" object exists. A null mediation
        // result still ends as NO_SECTION.
        if (bannersAndSettings == null) {
            if (adConfig.mediationEnabled) {
                JSONObject mediation2 = response.optJSONObject("mediation");
                if (mediation2 != null) {
                    Mediation.MediationAdResult mediationResult = new MediationParser(this, adRequestConfig, adConfig, context).parse(mediation2, resultBuilder);
                    if (mediationResult != null) {
                        standardAdRequestResult.mediationResult = mediationResult;
                        return standardAdRequestResult;
                    }
                }
            }
            adCallback = app.handlers.AdCallback.NO_SECTION;
        } else {
            // A missing or empty "banners" array, a non-object first element, or a banner that
            // fails to parse all end as INVALID_BANNER.
            JSONArray banners = bannersAndSettings.optJSONArray("banners");
            if (banners != null) {
                if (banners.length() > 0) {
                    JSONObject settings = bannersAndSettings.optJSONObject("settings");
                    boolean hasAdditionalAds = standardAdRequestResult.hasAdditionalAds;
                    if (settings != null) {
                        // optBoolean falls back to the value already on the result, so a missing
                        // key keeps it unchanged.
                        hasAdditionalAds = settings.optBoolean("hasAdditionalAds", hasAdditionalAds);
                    }
                    standardAdRequestResult.hasAdditionalAds = hasAdditionalAds;
                    if (banners.length() > 0) {
                        // Only the first banner is used; any further entries are ignored.
                        JSONObject bannerItemDataObj = banners.optJSONObject(0);
                        if (bannerItemDataObj != null) {
                            core.StandardAdBanner banner = parseStandardBanner(bannerItemDataObj, adRequestConfig, adConfig, resultBuilder, context);
                            if (banner != null) {
                                standardAdRequestResult.banner = banner;
                                return standardAdRequestResult;
                            }
                        }
                    }
                }
            }
            adCallback = app.handlers.AdCallback.INVALID_BANNER;
        }
        resultBuilder.addError(adCallback);
        return null;
    }

    public final core.StandardAdBanner parseStandardBanner(JSONObject jsonObject, AdRequestConfig adRequestConfig, app.handlers.AdSlotConfig adConfig, AdLoadFlow.ResultBuilder resultBuilder, Context context) {
        // Flag set to 0 on any failure; the method returns null as soon as it is 0.
        int success = 1;
        core.BannerFieldParser factory = core.BannerFieldParser.create(adRequestConfig, adConfig, context);
        core.StandardAdBanner standardAdBanner = new core.StandardAdBanner();
        factory.parse(jsonObject, standardAdBanner);
        // reportErrors decides whether field problems are also sent as error reports; the local
        // parse result does not depend on it.
        boolean mandatoryCheck = standardAdBanner.reportErrors;

        // Only type "html" is accepted at this point; the type may become "mraid" further down. A
        // rejected type only logs and adds no callback, leaving the caller to report
        // INVALID_BANNER.
        if (!"html".equals(standardAdBanner.type)) {
            AdLog.DebugLogger.debug(null, "StandardAdBannerParser: Standard banner with unsupported type " + standardAdBanner.type);
            success = 0;
        }

        if (success == 0) {
            return null;
        }

        // A timeout below 5, including the 0 that optInt gives for a non-numeric value, leaves the
        // banner's timeout unchanged. It is only reported, so the banner is still returned; e.g.
        // "timeout": 3 sends "Wrong banner timeout: 3".
        if (jsonObject.has("timeout")) {
            int timeoutSeconds = jsonObject.optInt("timeout");
            if (timeoutSeconds >= 5) {
                standardAdBanner.timeout = timeoutSeconds;
            } else {
                String message = androidx.appcompat.widget.TextHelpers.concat("Wrong banner timeout: ", timeoutSeconds);
                String value = standardAdBanner.id;
                if (mandatoryCheck) {
                    // The report source prefers alternateName and falls back to name when that is
                    // null.
                    String adNetworkName = adRequestConfig.alternateName;
                    core.ErrorReport badParameter = new core.ErrorReport("Required field");
                    badParameter.message = message;
                    badParameter.slotId = adConfig.slotId;
                    badParameter.bannerId = value;
                    if (adNetworkName == null) {
                        adNetworkName = adRequestConfig.name;
                    }
                    badParameter.source = adNetworkName;
                    badParameter.send(context);
                }
            }
        }
        String mediaData = core.BannerFieldParser.getSource(jsonObject, resultBuilder);

        // MRAID conversion happens only when both the markup and the stored script are non-empty
        // and insertMraid returns non-null; otherwise the markup stays as type "html".
        if (!TextUtils.isEmpty(mediaData)) {
            if (!TextUtils.isEmpty(mraidJs)) {
                standardAdBanner.mraidJs = mraidJs;
                String replaceMraid = core.BannerFieldParser.insertMraid(mraidJs, mediaData);
                if (replaceMraid != null) {
                    mediaData = replaceMraid;
                    standardAdBanner.type = "mraid";
                    standardAdBanner.source = mediaData;
                }
            }

            // Wrapping is applied after MRAID insertion, so the wrapper surrounds the merged
            // markup.
            if (standardAdBanner.wrapper != null) {
                mediaData = HtmlWrapper.wrap(mediaData);
            }

            // Overwrites the source set in the MRAID step with the final, possibly wrapped,
            // markup.
            standardAdBanner.source = mediaData;
        } else {
            // A banner without markup adds NO_SOURCE and is rejected, whether or not a report is
            // sent.
            resultBuilder.addError(app.handlers.AdCallback.NO_SOURCE);

            String value = standardAdBanner.id;
            if (mandatoryCheck) {
                String adNetworkName = adRequestConfig.alternateName;
                core.ErrorReport badParameter = new core.ErrorReport("Required field");
                badParameter.message = "Banner has no source field";
                badParameter.slotId = adConfig.slotId;
                badParameter.bannerId = value;
                if (adNetworkName == null) {
                    adNetworkName = adRequestConfig.name;
                }
                badParameter.source = adNetworkName;
                badParameter.send(context);
            }

            success = 0;
        }

        if (success == 0) {
            return null;
        }
        return standardAdBanner;
    }

}
