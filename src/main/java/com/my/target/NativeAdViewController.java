/*
 * Binds a native ad's banner data to a ViewGroup supplied by the app, and routes clicks, user
 * closes and per-card show statistics. The constructor builds a NativeAdTracker and a
 * PromoClickHandler that wraps it, plus an AdView2 whose listener is the nested VideoListener.
 * registerView drops any earlier binding, gives the view to the tracker, then fills the AdView2
 * state in a fixed order: view holder, AdChoices icon, media (card slider, card list, video or
 * image), app icon, and finally show and visibility tracking. VideoListener calls back into this
 * controller for clicks, forwards play-state changes to the ad's media listener, and on a video
 * error switches the media back to a static image.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.util.ArrayList;

import callbacks.NativeAdLoadingListener;
import core.AdBanner;
import core.AdChoicesView;
import core.AdImageView;
import core.BackgroundTasks;
import core.BadgeInfo;
import core.BadgeView;
import core.CardSliderView;
import ui.clicks.ClickHandler;
import core.NativeAdEngine;
import core.NativeBanner;
import core.NativeViewHolder;
import core.PromoCard;
import core.PromoClickHandler;
import core.SdkFeatures;
import core.StatSender;
import app.handlers.TrackingEventList;
import core.VideoBanner;
import core.ViewUtils;
import core.VisibilityTracker;
import data.NativeBannerData;
import logging.DebugLogger;
import media.ImageData;
import media.VideoData;
import mediation.NativeAdAdapter;
import nativead.NativeAd;
import views.IconAdView;
import views.MediaAdView;

public final class NativeAdViewController implements NativeAdEngine {
    /**
     * Cards whose show events were already sent; trackShown checks this list so that each card is
     * reported at most once per controller.
     */
    public final ArrayList shownBanners = new ArrayList();
    public final ArrayList pendingBanners = new ArrayList();
    public final ClickHandler bannerClickHandler = new ClickHandler();
    public final NativeAd engine;
    public final NativeBanner adConfig;
    public final NativeBannerData adEngineData;
    public final NativeAdTracker adChoicesController;
    public final AdView2 viewController;
    /**
     * Gate for trackShown: while it is false, visible-card indexes are ignored and no show
     * statistics are sent.
     */
    public boolean enabled;

    public NativeAdViewController(NativeAd ad, NativeBanner banner, NativeAdLoadingListener nativeAdLoadingListener, Context context) {
        super();
        this.engine = ad;
        this.adConfig = banner;
        this.adEngineData = new NativeBannerData(banner);
        VideoBanner videoBanner = banner.videoBanner;
        // The tracker gets 3 when the banner carries a video banner and 2 otherwise; the video
        // banner itself, possibly null, is passed along.
        this.adChoicesController = NativeAdTracker.create(banner, videoBanner == null ? 2 : 3, videoBanner, context);
        // The click handler wraps the same tracker, and its allowClose value is copied from the ad
        // just below.
        PromoClickHandler promoAdClickListener = new PromoClickHandler(this.adChoicesController, context, 1);
        boolean allowClose = ad.allowClose;
        switch (1) {
            case 0:
                promoAdClickListener.allowClose = allowClose;
                break;
            default:
                promoAdClickListener.allowClose = allowClose;
                break;
        }

        // VideoListener keeps this controller, so AdView2 callbacks for clicks, playback and video
        // errors come back here.
        this.viewController = new AdView2(banner, new VideoListener(this, ad), promoAdClickListener, nativeAdLoadingListener);
    }

    /**
     * Sends the banner's closedByUser events, stops show and visibility tracking, and marks the
     * AdView2 as closed by the user, so a later registerView hides the view instead of binding it.
     * The view is found through the holder's weak-style reference; if there is no holder or the
     * reference is cleared, nothing is hidden.
     */
    public void close(Context context) {
        AdView2 adView = this.viewController;
        StatSender.send(context, adView.banner.trackingEvents.getEvents("closedByUser"));
        ShowTracker showTracker = adView.showTracker;
        showTracker.reset();
        View view = null;
        // Clearing the listener after reset leaves the show tracker with nobody to notify once the
        // ad is closed.
        showTracker.listener = null;
        adView.visibilityTracker.stop();
        adView.setActive(false);
        adView.closedByUser = true;
        NativeViewHolder viewHolder = adView.viewHolder;
        if(viewHolder != null) {
            view = (ViewGroup)viewHolder.adViewRef.get();
        }

        if(view != null) {
            // 4 is View.INVISIBLE, so the hidden view keeps its layout space.
            view.setVisibility(4);
        }
    }

    /**
     * Passes the click to the shared ClickHandler: with the given url when there is one, otherwise
     * through its url-less path, and index unchanged either way. The ad's click listener is
     * notified afterwards in every case, even when banner is null and the handler is skipped.
     */
    public void handleClick(AdBanner banner, String url, int index, Context context) {
        if(banner != null) {
            if(url != null) {
                this.bannerClickHandler.handleClickWithUrl(banner, url, index, context);
            }
            else {
                this.bannerClickHandler.handleClick(banner, index, context);
            }
        }

        NativeAd ad = this.engine;
        NativeAd.ClickListener clickListener = ad.clickListener;
        if(clickListener != null) {
            clickListener.onClick(ad);
        }
    }

    @Override
    public NativeBannerData getAdData() {
        return this.adEngineData;
    }

    @Override
    public void registerView(View view, ArrayList list, int adChoicesPlacement, MediaAdView mediaAdView) {
        this.unregisterView();
        NativeAdTracker tracker = this.adChoicesController;
        if(tracker != null) {
            tracker.registerView(view);
        }

        AdView2 adView = this.viewController;
        if(!(view instanceof ViewGroup)) {
            DebugLogger.warn(null, "NativeAdViewController: Unable to register view for displaying NativeAd " + view + ", should be instance of ViewGroup");
            return;
        }

        boolean flag = false;
        if(adView.closedByUser) {
            DebugLogger.warn(null, "NativeAdViewController: Registering ad was disabled by user");
            view.setVisibility(4);
            return;
        }

        // 0 is View.VISIBLE.
        view.setVisibility(0);
        ViewGroup group = (ViewGroup)view;
        AdView2.Listener listener = adView.listener;
        // The holder wraps the group, the given list and media view, and the shared listener. The
        // card slider, icon, media and AdChoices views below are all read through its references,
        // and each of these may be null or cleared.
        adView.viewHolder = new NativeViewHolder(group, list, mediaAdView, listener);
        Reference cardSliderRef = adView.viewHolder.cardSliderRef;
        PromoCardSlider cardSlider = cardSliderRef == null ? null : (PromoCardSlider)cardSliderRef.get();
        NativeViewHolder viewHolder = adView.viewHolder;
        // The media area counts as clickable when the holder has no clickable-view list or has
        // clickAll set. For example, a holder with a list and clickAll false gives clickable =
        // false.
        if(viewHolder.clickableViews == null || viewHolder.clickAll) {
            flag = true;
        }

        adView.clickable = flag;
        NativeBanner banner = adView.banner;
        BadgeInfo badgeInfo = banner.badgeInfo;
        // A badge click listener exists only when the banner has badge info. Whether it exists
        // later decides if a BadgeView is shown and which click handler the media view gets.
        if(badgeInfo != null) {
            adView.badgeClickListener = new AdView2.BadgeClickListener(badgeInfo, listener);
        }

        Reference iconViewRef = viewHolder.iconViewRef;
        IconAdView iconAdView = iconViewRef == null ? null : (IconAdView)iconViewRef.get();
        // A missing icon view only logs a warning. When one is present, bit 8 is set in the shared
        // SdkFeatures flags.
        if(iconAdView == null) {
            DebugLogger.warn(null, "NativeAdViewController: IconAdView component not found in ad view " + group.getClass().getName() + ". It will be required in future versions of sdk.");
        }
        else {
            SdkFeatures.flags |= 8;
        }

        MediaAdView mediaView = adView.viewHolder.getMediaAdView();
        // Likewise bit 4 is set when a media view is present. Without one, all media setup below
        // is skipped unless an app card slider takes the cards.
        if(mediaView == null) {
            DebugLogger.warn(null, "NativeAdViewController: MediaAdView component not found in ad view " + group.getClass().getName() + ". It will be required in future versions of sdk.");
        }
        else {
            SdkFeatures.flags |= 4;
        }

        ShowTracker showTracker = adView.showTracker;
        // The show listener is attached here, but the group is handed to the show tracker only at
        // the end, after every view is bound.
        showTracker.listener = adView.showListener;
        Reference adChoicesViewRef = adView.viewHolder.adChoicesViewRef;
        AdChoicesView adChoicesView = adChoicesViewRef == null ? null : (AdChoicesView)adChoicesViewRef.get();
        AdChoicesController adChoices = adView.adChoices;
        adChoices.placement = adChoicesPlacement;
        // Three cases follow. Placement 5 only hooks the menu listener. With no AdChoices data,
        // any existing AdChoices view is emptied, detached from clicks and set to GONE (8).
        // Otherwise a view is reused or created, attached to the group and bound.
        if(adChoicesPlacement == 5) {
            // The app draws the ad choices view itself
            AdChoicesMenu menu = adChoices.menu;
            if(menu != null) {
                menu.listener = adView;
            }

            DebugLogger.debug(null, "NativeAdChoicesController: No need to add AdChoicesView, adChoicesPlacement is DRAWING_MANUAL");
        }
        else if(adChoices.choicesData == null) {
            if(adChoicesView != null) {
                adChoicesView.setImageBitmap(null);
                adChoicesView.setImageDrawable(null);
                adChoicesView.setVisibility(8);
                adChoicesView.setOnClickListener(null);
            }
        }
        else {
            // When the app did not supply an AdChoicesView, one is created with the id
            // "ad_choices" and 2 dp of padding on every side.
            if(adChoicesView == null) {
                Context context = group.getContext();
                adChoicesView = new AdChoicesView(context);
                ViewUtils.setViewId(adChoicesView, "ad_choices");
                int padding = ViewUtils.dpToPx(2, context);
                adChoicesView.setPadding(padding, padding, padding, padding);
            }

            // A view that already has a parent is left where it is. Any failure from addView is
            // caught and reported through the helper, so binding continues.
            if(adChoicesView.getParent() == null) {
                try {
                    group.addView(adChoicesView);
                }
                catch(Throwable throwable) {
                    android.support.v4.media.a_2.n(throwable, new StringBuilder("NativeAdChoicesController: Unable to add AdChoices View - "), null);
                }
            }

            // For every placement except 4, the AdChoices controller also listens for layout
            // changes of the group.
            if(adChoicesPlacement != 4) {
                group.addOnLayoutChangeListener(adChoices.layoutChangeListener);
            }

            adChoices.bind(adChoicesView, adView);
        }

        // Media is bound one of four ways, recorded in mediaState: 2 for an app card slider when
        // the banner has cards, 3 for a card list placed inside the media view, 1 for video, and 0
        // for a static image.
        boolean hasCards = adView.hasCards;
        if(hasCards && cardSlider != null) {
            adView.mediaState = 2;
            cardSlider.setPromoCardSliderListener(listener);
            Parcelable savedState = adView.savedState;
            // savedState is filled by onVideoError when it disposes a slider; restoring it here
            // carries that slider state into the new binding.
            if(savedState != null) {
                cardSlider.restoreState(savedState);
            }
        }
        else if(mediaView != null) {
            ImageData image = banner.image;
            // With cards but no app slider, the banner image goes on the media view first. A card
            // view is then found or created inside it, unless mediaState is already 2.
            if(hasCards) {
                adView.setMediaImage(mediaView, image);
                if(adView.mediaState != 2) {
                    adView.mediaState = 3;
                    Context context = mediaView.getContext();
                    CardSliderView cardView = adView.findCardView(mediaView);
                    if(cardView == null) {
                        cardView = new PromoCardRecyclerView(context);
                        // -1 is MATCH_PARENT on both axes, so the new card view fills the media
                        // view.
                        mediaView.addView(cardView.getView(), new ViewGroup.LayoutParams(-1, -1));
                    }

                    Parcelable savedState = adView.savedState;
                    if(savedState != null) {
                        cardView.restoreState(savedState);
                    }

                    // The card view follows the clickable flag worked out above.
                    cardView.getView().setClickable(adView.clickable);
                    cardView.setupCards(banner.getCards());
                    cardView.setPromoCardSliderListener(listener);
                    cardView.setVisibility(0);
                    // Colour 0 is fully transparent, replacing any background set earlier on the
                    // media view, such as the one onVideoError sets.
                    mediaView.setBackgroundColor(0);
                }
            }
            else {
                // Without cards, the image view is filled from a cached bitmap when there is one.
                // Otherwise it is emptied and ImageLoader.load is started with a callback built
                // from adView. A null image just empties it.
                AdImageView adImageView = (AdImageView)mediaView.getImageView();
                if(image == null) {
                    adImageView.setImageBitmap(null);
                }
                else {
                    Bitmap bitmap = image.getBitmap();
                    if(bitmap != null) {
                        adImageView.setImageBitmap(bitmap);
                    }
                    else {
                        adImageView.setImageBitmap(null);
                        ImageLoader.load(image, adImageView, new g0.c_2(adView, 14));
                    }
                }

                BadgeView badgeView;
                // A badge appears only when a badge click listener exists. The first BadgeView
                // child of the media view is reused; if there is none, a wrap-content (-2)
                // BadgeView is added.
                if(adView.badgeClickListener != null) {
                    int childCount = mediaView.getChildCount();
                    int i = 0;
                    while(true) {
                        if(i >= childCount) {
                            badgeView = null;
                            break;
                        }

                        View child = mediaView.getChildAt(i);
                        if(child instanceof BadgeView) {
                            badgeView = (BadgeView)child;
                            break;
                        }

                        ++i;
                    }

                    if(badgeView == null) {
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
                        badgeView = new BadgeView(mediaView.getContext());
                        mediaView.addView(badgeView, params);
                    }

                    String badgeText = banner.badgeText;
                    ImageData badgeImage = banner.badgeImage;
                    TextView textView = badgeView.textView;
                    textView.setText(badgeText);
                    // The text's left margin is set to twice 4 dp, that is 8 dp in pixels, when
                    // there is a badge image, and to 0 without one.
                    badgeView.iconView.setImageData(badgeImage);
                    ((LinearLayout.LayoutParams)textView.getLayoutParams()).leftMargin = badgeImage == null ? 0 : ViewUtils.dpToPx(4, badgeView.getContext()) * 2;
                    badgeView.setOnClickListener(adView.badgeClickListener);
                }
                else {
                    badgeView = null;
                }

                // On the video path, hasBadge records whether a badge view was set up. The media
                // size is taken from the video banner when there is one; without video data
                // nothing is attached, but mediaState stays 1.
                if(adView.videoEnabled) {
                    boolean hasBadge = badgeView != null;
                    adView.mediaState = 1;
                    VideoBanner videoBanner = banner.videoBanner;
                    VideoData videoData;
                    if(videoBanner != null) {
                        mediaView.setMediaSize(videoBanner.getWidth(), videoBanner.getHeight());
                        videoData = (VideoData)videoBanner.mediaData;
                    }
                    else {
                        videoData = null;
                    }

                    if(videoData != null) {
                        // The video engine is created only once and kept on adView, so registering
                        // again reuses the same engine. Only its listeners, badge flags and target
                        // view are refreshed.
                        if(adView.videoEngine == null) {
                            adView.videoEngine = new VideoAdEngine(banner, videoBanner, videoData, adView.videoListener);
                        }

                        View.OnClickListener badgeClickListener = adView.badgeClickListener;
                        // The badge click listener takes precedence as the media view's click
                        // handler; without it, a handler built from adView is used.
                        mediaView.setOnClickListener(badgeClickListener == null ? new y8.c_2(adView, 3) : badgeClickListener);
                        VideoAdEngine videoEngine = adView.videoEngine;
                        videoEngine.playbackListener = listener;
                        videoEngine.hasBadge = hasBadge;
                        videoEngine.badgeShown = hasBadge;
                        videoEngine.clickListener = listener;
                        NativeViewHolder holder = adView.viewHolder;
                        // Attaching needs the holder. The context comes from the registered group,
                        // or is null if its reference has been cleared.
                        if(holder != null) {
                            View adViewGroup = (ViewGroup)holder.adViewRef.get();
                            videoEngine.attach(mediaView, adViewGroup == null ? null : adViewGroup.getContext());
                        }
                    }
                }
                else {
                    // On the static image path, the image stays visible while the play button and
                    // progress bar are set to GONE. The media view gets a click handler only when
                    // it is clickable, again preferring the badge listener.
                    adView.setMediaImage(mediaView, image);
                    adView.mediaState = 0;
                    mediaView.getImageView().setVisibility(0);
                    mediaView.getPlayButtonView().setVisibility(8);
                    mediaView.getProgressBarView().setVisibility(8);
                    if(adView.clickable) {
                        View.OnClickListener badgeClickListener = adView.badgeClickListener;
                        mediaView.setOnClickListener(badgeClickListener == null ? new x8.b_2(adView, 6) : badgeClickListener);
                    }
                }
            }
        }

        if(iconAdView != null) {
            ImageView iconImageView = iconAdView.getImageView();
            // The icon is bound only when the icon view's image view is an AdImageView, since the
            // placeholder size is stored there.
            if(iconImageView instanceof AdImageView) {
                AdImageView adIconView = (AdImageView)iconImageView;
                ImageData icon = banner.icon;
                if(icon == null) {
                    iconImageView.setImageBitmap(null);
                    adIconView.placeholderWidth = 0;
                    adIconView.placeholderHeight = 0;
                }
                else {
                    // For example, an icon reported as 0x50 gets a 100x100 placeholder, while
                    // 120x80 is kept as it is.
                    int width = icon.width;
                    int height = icon.height;
                    // Unknown icon size falls back to a square placeholder
                    if(width <= 0 || height <= 0) {
                        width = 100;
                        height = 100;
                    }

                    adIconView.placeholderWidth = width;
                    adIconView.placeholderHeight = height;
                    Bitmap bitmap = icon.getBitmap();
                    if(bitmap != null) {
                        iconImageView.setImageBitmap(bitmap);
                    }
                    else {
                        // Without a cached bitmap, the icon is loaded by ImageLoader with a
                        // callback built from adView.
                        ImageLoader.load(icon, iconImageView, new v1.u_2(adView, 24));
                    }
                }
            }
        }

        // Tracking comes last. A background task is run with the group's context, the show tracker
        // watches the group, and the visibility tracker is pointed at the group and started; close
        // stops it again.
        Context context = group.getContext();
        int features = SdkFeatures.flags;
        BackgroundTasks.execute(new androidx.activity.g_2(context, 19));
        showTracker.track(group);
        VisibilityTracker visibilityTracker = adView.visibilityTracker;
        visibilityTracker.setView(group);
        visibilityTracker.start();
    }

    /**
     * Sends show statistics for the visible cards given by index. Out-of-range indexes are
     * skipped, and so are cards already in shownBanners. For example, indexes {0, 0, 5} with three
     * cards report card 0 once and ignore 5. When the context yields a key, that key's events are
     * sent before the generic "show" events.
     */
    public void trackShown(Context context, int[] indexes) {
        if(!this.enabled) {
            return;
        }

        String key = ViewUtils.getContextKey(context);
        ArrayList cards = this.adConfig.getCards();
        for(int index : indexes) {
            AdBanner card = index < 0 || index >= cards.size() ? null : ((PromoCard)cards.get(index));
            if(card != null) {
                ArrayList shown = this.shownBanners;
                if(!shown.contains(card)) {
                    TrackingEventList trackingEventList = card.trackingEvents;
                    if(key != null) {
                        StatSender.send(context, trackingEventList.getEventsForKey(key));
                    }

                    StatSender.send(context, trackingEventList.getEvents("show"));
                    shown.add(card);
                }
            }
        }
    }

    @Override
    public void unregisterView() {
        this.viewController.unregisterView();
        if(this.adChoicesController != null) {
            this.adChoicesController.unregisterView();
        }
    }

    /**
     * Receives AdView2 events for clicks, play-state changes and video errors. It uses the
     * controller for banner data and click handling, and the ad for its listeners.
     */
    public static final class VideoListener implements AdView2.Listener {
        public final NativeAdViewController controller;
        public final NativeAd engine;

        public VideoListener(NativeAdViewController controller, NativeAd engine) {
            super();
            this.controller = controller;
            this.engine = engine;
        }

        @Override
        public void onClick(View view, int index) {
            NativeAdViewController controller = this.controller;
            DebugLogger.debug(null, "NativeAdEngine: Click received by native ad");
            // A click without a view is dropped, because the context is taken from the view. The
            // controller's banner is clicked with a null url, so the handler's url-less path is
            // taken.
            if(view != null) {
                Context context = view.getContext();
                controller.handleClick(controller.adConfig, null, index, context);
            }
        }

        @Override
        public void onPlayStateChanged(boolean z) {
            // Reports media to the ad's media listener. It sends (image, true) only when play
            // starts and the ad's current engine has data with an image; every other case sends
            // (null, false), and with no listener nothing is sent.
            NativeAd ad = this.engine;
            NativeAd.MediaListener mediaListener = ad.mediaListener;
            if(mediaListener == null) {
                return;
            }

            if(!z) {
                ((NativeAdAdapter.AdMediaListener)mediaListener).onMediaChanged(null, false);
                return;
            }

            NativeBannerData adData = null;
            // The data comes from the ad's engine field, not from this controller's own
            // adEngineData.
            NativeAdEngine adEngine = ad.engine;
            if(adEngine != null) {
                adData = adEngine.getAdData();
            }

            if(adData == null) {
                ((NativeAdAdapter.AdMediaListener)mediaListener).onMediaChanged(null, false);
                return;
            }

            ImageData image = adData.image;
            if(image == null) {
                ((NativeAdAdapter.AdMediaListener)mediaListener).onMediaChanged(null, false);
                return;
            }

            ((NativeAdAdapter.AdMediaListener)mediaListener).onMediaChanged(image, true);
        }

        /**
         * Falls back from video to a static image. Video is turned off and the engine released. If
         * a media view is bound, any card slider in it has its state saved for the next
         * registerView, is disposed and hidden, and the banner image is shown without a play
         * button or progress bar. Because videoEnabled stays false, later bindings take the image
         * path.
         */
        public void onVideoError() {
            NativeAdViewController controller = this.controller;
            DebugLogger.debug(null, "NativeAdEngine: Video error");
            AdView2 adView = controller.viewController;
            adView.videoEnabled = false;
            adView.mediaState = 0;
            VideoAdEngine videoEngine = adView.videoEngine;
            if(videoEngine != null) {
                videoEngine.release();
            }

            NativeViewHolder viewHolder = adView.viewHolder;
            if(viewHolder != null) {
                MediaAdView mediaView = viewHolder.getMediaAdView();
                if(mediaView != null) {
                    mediaView.setBackgroundColor(-1118482);
                    PromoCardSlider cardSlider = adView.findCardView(mediaView);
                    if(cardSlider != null) {
                        adView.savedState = cardSlider.getState();
                        cardSlider.dispose();
                        ((View)cardSlider).setVisibility(8);
                    }

                    adView.setMediaImage(mediaView, adView.banner.image);
                    mediaView.getImageView().setVisibility(0);
                    mediaView.getProgressBarView().setVisibility(8);
                    mediaView.getPlayButtonView().setVisibility(8);
                    // A click handler built from adView is set only when the area is clickable;
                    // unlike in registerView, the badge listener is not preferred here.
                    if(adView.clickable) {
                        mediaView.setOnClickListener(new y8.b_2(adView, 7));
                    }
                }
            }
        }
    }

}
