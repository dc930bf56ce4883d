/*
 * Banner view that positions its media, buttons, texts, carousel and navigation bar by hand in
 * three arrangements: portrait (narrower than tall), wide landscape (isWideLayout true) and other
 * landscape. setBanner fills in the sound button, click listeners and the media's intrinsic size
 * in imageWidth and imageHeight. onMeasure uses that size to fit the media with its aspect ratio
 * and sets each child's visibility for the arrangement. onLayout then places children using both
 * measured sizes and the positions of siblings already placed in the same pass, so the order of
 * placements matters.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class StandardBannerView extends BaseBannerView {
    public StandardBannerView(BannerViewSettings settings, core.MediaContainer mediaContainer, MediaAdPresenter.Host host, FrameLayout frameLayout, core.BannerStyle style, Context context) {
        super(settings, mediaContainer, host, frameLayout, style, context);
        // Of the five views added here, mediaContainer is added last, so under the default
        // ViewGroup drawing order it draws above the other four.
        addView(this.soundButton);
        addView(this.imageView);
        addView(this.carouselButton);
        addView(this.closeButton);
        addView(mediaContainer);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View navigationBar = this.navigationBar;
        // The navigation bar is placed only when visible (0); its top later bounds the CTA and
        // progress wheel in portrait.
        if (navigationBar.getVisibility() == 0) {
            core.LayoutUtils.placeBottomLeft(navigationBar, bottom - top, left);
        }
        int width = right - left;
        int height = bottom - top;
        View carouselView = this.carouselView;
        View ctaButton = this.ctaButton;
        View soundButton = this.soundButton;
        View clickArea = this.clickArea;
        View titleTextView = this.titleTextView;
        View descriptionTextView = this.descriptionTextView;
        core.ProgressWheel progressWheel = this.progressWheel;
        MediaAdPresenter.Host mediaAdView = this.mediaAdView;
        int additionalPadding = this.additionalPadding;
        View contentView = this.contentView;
        View cornerButton = this.cornerButton;
        int sideMargin = this.sideMargin;
        View background = this.background;
        View adChoicesView = this.adChoicesView;
        // Strictly narrower than tall is portrait; a square view takes the landscape branch.
        if (width < height) {
            // Portrait: media on top, texts and buttons below it
            if (cornerButton.getVisibility() == 0) {
                // The corner button was measured with additionalPadding on each side, so it is
                // pulled in by sideMargin minus that padding. contentView is placed only when the
                // corner button is not visible.
                int inset = sideMargin - additionalPadding;
                core.LayoutUtils.placeTopRight(cornerButton, top + inset, width - inset);
            } else {
                core.LayoutUtils.placeTopRight(contentView, top + sideMargin, width - sideMargin);
            }
            core.LayoutUtils.placeTopLeft(carouselView, top, left);
            View textButtonHolder = this.textButtonHolder;
            int holderBottom = bottom - this.holderBottomMargin;
            // The holder is centred horizontally and sits holderBottomMargin above the bottom.
            core.LayoutUtils.placeCentered(textButtonHolder, 0, holderBottom - textButtonHolder.getMeasuredHeight(), right, holderBottom);
            core.LayoutUtils.placeCentered(adChoicesView, left, top, right, bottom);
            // The background is placed only once it has a non-zero measured size.
            if (background.getMeasuredWidth() > 0 && background.getMeasuredHeight() > 0) {
                core.LayoutUtils.placeCentered(background, left, top, right, bottom);
            }
            int left2 = adChoicesView != null ? adChoicesView.getLeft() : 0;
            int top2 = adChoicesView != null ? adChoicesView.getTop() : 0;
            int d2 = core.LayoutUtils.larger(adChoicesView != null ? adChoicesView.getRight() : 0, background.getRight());
            int d3 = core.LayoutUtils.larger(adChoicesView != null ? adChoicesView.getBottom() : 0, background.getBottom());
            // The click area spans from the ad choices view's top-left (0 when it is null) to the
            // edges computed from both media views.
            clickArea.layout(left2, top2, d2, d3);
            View ageRestrictionTextView = this.ageRestrictionTextView;
            // Height of the text block: half a margin plus the age line, plus the info line and a
            // margin when info is visible.
            int textsHeight = sideMargin / 2 + ageRestrictionTextView.getMeasuredHeight();
            View additionalInfoTextView = this.additionalInfoTextView;
            if (additionalInfoTextView.getVisibility() == 0) {
                textsHeight += additionalInfoTextView.getMeasuredHeight() + sideMargin;
            }
            int innerWidth = width - sideMargin * 2;
            // Horizontally centred inside the side margins, e.g. width 1080 and sideMargin 32 give
            // innerWidth 1016, so a 400-wide info text starts at (1016 - 400) / 2 + 32 = 340.
            int infoLeft = (innerWidth - additionalInfoTextView.getMeasuredWidth()) / 2 + sideMargin;
            int ageLeft = (innerWidth - ageRestrictionTextView.getMeasuredWidth()) / 2 + sideMargin;
            int mediaEnd = core.LayoutUtils.larger(background.getBottom(), d3);
            // When the block fits between the media bottom and the holder, it is centred in that
            // gap. Example: gap 600..1000 with a 148-high block gives textsTop = (400 - 148) / 2 +
            // 600 = 726. Otherwise only the age line sits just above the holder and the info text
            // is collapsed to an empty rect.
            if (textsHeight < textButtonHolder.getTop() - mediaEnd) {
                int textsTop = (textButtonHolder.getTop() - mediaEnd - textsHeight) / 2 + mediaEnd;
                core.LayoutUtils.placeTopLeft(additionalInfoTextView, textsTop, infoLeft);
                core.LayoutUtils.placeTopLeft(ageRestrictionTextView, core.LayoutUtils.larger(textsTop, additionalInfoTextView.getBottom() + this.middleBoarder), ageLeft);
            } else {
                core.LayoutUtils.placeBottomLeft(ageRestrictionTextView, textButtonHolder.getTop() - sideMargin, ageLeft);
                additionalInfoTextView.layout(0, 0, 0, 0);
            }
            // Collapsed views have top 0, so the description is placed above the first of info,
            // age or holder that has a positive top.
            int descriptionTop = (additionalInfoTextView.getTop() > 0 ? additionalInfoTextView.getTop()
                    : ageRestrictionTextView.getTop() > 0 ? ageRestrictionTextView.getTop() : textButtonHolder.getTop()) - sideMargin;
            core.LayoutUtils.placeTopLeft(titleTextView, carouselView.getTop(), carouselView.getLeft());
            core.LayoutUtils.placeTopLeft(descriptionTextView, descriptionTop, left);
            // The sound button's bottom is whichever is higher: the description's top or the media
            // bottom, inset like the corner button.
            int min = Math.min(descriptionTextView.getTop(), Math.max(d3, background.getBottom()));
            int soundInset = sideMargin - additionalPadding;
            core.LayoutUtils.placeBottomRight(soundButton, min - soundInset, right - soundInset);
            // Overlaid when the media reaches past the description's top by more than 10% of the
            // media's height, e.g. bottom 900, height 600 and description top 820 give 80 > 60.
            boolean overlaid = background.getBottom() - descriptionTextView.getTop() > background.getMeasuredHeight() * 0.1;
            ((MediaAdView) mediaAdView).setOverlaid(overlaid);
            // The CTA and progress wheel share a baseline one margin above the navigation bar, or
            // above the bottom when the bar is hidden.
            int controlsBottom = (navigationBar.getVisibility() == 0 ? navigationBar.getTop() : bottom) - sideMargin;
            core.LayoutUtils.placeBottomRight(progressWheel, controlsBottom, right - sideMargin);
            core.LayoutUtils.placeBottomLeft(ctaButton, controlsBottom, sideMargin);
        } else {
            int visibility = cornerButton.getVisibility();
            int landscapeMargin = this.landscapeMargin;
            if (visibility == 0) {
                int inset = landscapeMargin - additionalPadding;
                core.LayoutUtils.placeTopRight(cornerButton, top + inset, width - inset);
            } else {
                core.LayoutUtils.placeTopRight(contentView, top + landscapeMargin, width - landscapeMargin);
            }
            if (isWideLayout(width)) {
                // Media on the left, carousel and buttons to its right
                core.LayoutUtils.placeCentered(background, left, top, background.getMeasuredWidth() + left, bottom);
                core.LayoutUtils.placeCentered(adChoicesView, left, top, (adChoicesView != null ? adChoicesView.getMeasuredWidth() : 0) + left, bottom);
                // The ad choices view's edges take precedence over the background's whenever it
                // exists.
                int mediaLeft = adChoicesView != null ? adChoicesView.getLeft() : background.getLeft();
                int mediaRight;
                if (adChoicesView != null) {
                    mediaRight = adChoicesView.getRight();
                } else {
                    mediaRight = background.getRight();
                }
                int mediaBottom = adChoicesView != null ? adChoicesView.getBottom() : background.getBottom();
                int mediaTop = adChoicesView != null ? adChoicesView.getTop() : background.getTop();
                int rowLeft = core.LayoutUtils.larger(mediaRight, background.getRight()) + landscapeMargin;
                int[] iArr = new int[2];
                iArr[0] = ctaButton.getMeasuredHeight();
                View ratingView = this.ratingView;
                iArr[1] = ratingView.getMeasuredHeight();
                // The CTA and rating sit in a row starting one margin right of the media. The
                // row's height is the taller of the two plus additionalPadding.
                core.LayoutUtils.layoutInRow(landscapeMargin, rowLeft, core.LayoutUtils.largest(iArr) + additionalPadding, additionalPadding, ctaButton, ratingView);
                clickArea.layout(mediaLeft, mediaTop, mediaRight, mediaBottom);
                // The carousel fills the full height from the media's right edge to the view's
                // right edge.
                carouselView.layout(core.LayoutUtils.larger(mediaRight, background.getRight()), top, right, bottom);
                titleTextView.layout(0, 0, 0, 0);
                int max = Math.max(background.getRight(), mediaRight);
                int inset = landscapeMargin - additionalPadding;
                core.LayoutUtils.placeBottomRight(soundButton, bottom - inset, max - inset);
                ((MediaAdView) mediaAdView).setOverlaid(false);
                // onMeasure makes the description GONE in this arrangement, so it is only parked
                // at the bottom.
                core.LayoutUtils.placeTopLeft(descriptionTextView, bottom, carouselView.getLeft());
                // The progress wheel sits left of the corner button or content view when either is
                // visible, otherwise one landscape margin from the right edge.
                core.LayoutUtils.placeTopRight(progressWheel, landscapeMargin,
                        cornerButton.getVisibility() == 0 ? cornerButton.getLeft() - sideMargin + additionalPadding
                        : contentView.getVisibility() == 0 ? contentView.getLeft() - sideMargin : right - landscapeMargin);
            } else {
                // Narrow landscape: the media fills the view centred, the carousel runs along the
                // bottom, and the sound button and progress wheel stack above the carousel.
                core.LayoutUtils.placeTopLeft(ctaButton, landscapeMargin, landscapeMargin);
                core.LayoutUtils.placeBottomLeft(carouselView, height, left);
                core.LayoutUtils.placeCentered(background, left, top, right, bottom);
                core.LayoutUtils.placeCentered(adChoicesView, left, top, right, bottom);
                clickArea.layout(background.getLeft(), background.getTop(), background.getRight(), background.getBottom());
                titleTextView.layout(0, 0, 0, 0);
                // The description gets the carousel's position, matching onMeasure, which sized it
                // exactly to the carousel.
                core.LayoutUtils.placeTopLeft(descriptionTextView, carouselView.getTop(), carouselView.getLeft());
                int carouselTop = carouselView.getTop();
                int inset = sideMargin - additionalPadding;
                core.LayoutUtils.placeBottomRight(soundButton, carouselTop - inset, right - (landscapeMargin - additionalPadding));
                core.LayoutUtils.placeBottomRight(progressWheel, soundButton.getTop() - inset, right - landscapeMargin);
                ((MediaAdView) mediaAdView).setOverlaid(true);
            }
        }
        // The media bounds are read again after the branch-specific placement, so the close button
        // and image are centred on the final media area.
        int i;
        if (adChoicesView != null) {
            i = adChoicesView.getLeft();
        } else {
            i = background.getLeft();
        }
        int d;
        if (adChoicesView != null) {
            d = adChoicesView.getTop();
        } else {
            d = background.getTop();
        }
        int d8 = core.LayoutUtils.larger(adChoicesView != null ? adChoicesView.getRight() : 0, background.getRight());
        int d9 = core.LayoutUtils.larger(adChoicesView != null ? adChoicesView.getBottom() : 0, background.getBottom());
        View closeButton = this.closeButton;
        if (closeButton.getVisibility() == 0) {
            core.LayoutUtils.placeCentered(closeButton, i, d, d8, d9);
        }
        View view5 = this.imageView;
        // Nothing below applies unless the image view is visible.
        if (view5.getVisibility() != 0) {
            return;
        }
        View view6 = this.carouselButton;
        if (view6.getVisibility() != 0) {
            core.LayoutUtils.placeCentered(view5, i, d, d8, d9);
        } else {
            // Image and button side by side, centred over the media
            int imageSpan = view5.getMeasuredWidth() + sideMargin;
            // The image, a margin and the button are centred as one group, e.g. media 1000 wide
            // with a 60 px image, margin 20 and a 200 px button gives a 280 group starting at
            // (1000 - 280) / 2 = 360.
            int groupLeft = (d8 - i - (view6.getMeasuredWidth() + imageSpan)) / 2 + i;
            int groupTop = (d9 - d - view5.getMeasuredHeight()) / 2 + d;
            core.LayoutUtils.placeTopLeft(view5, groupTop, groupLeft);
            core.LayoutUtils.placeTopLeft(view6, groupTop, view5.getRight() + sideMargin);
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // Only the sizes of the specs are used; the modes are never read, and the same sizes are
        // set as this view's dimensions at the end.
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        int imageWidth = this.imageWidth;
        int imageHeight;
        int mediaHeight;
        int mediaWidth;
        if (imageWidth > 0 && (imageHeight = this.imageHeight) > 0) {
            // Fit the media into the available space keeping its aspect ratio
            float widthF = imageWidth;
            float heightF = imageHeight;
            float f = widthF / heightF;
            float sizeF = size;
            float widthScale = sizeF / widthF;
            float size2F = size2;
            // The media fills whichever side needs the smaller scale. Example: 1920x1080 media in
            // a 1080x1920 view has a width scale of 0.5625 against 1.78, so it becomes 1080 wide
            // and 1080 / 1.78 = 607 tall.
            if (Math.min(widthScale, size2F / heightF) == widthScale && f > 0.0f) {
                mediaHeight = (int) (sizeF / f);
                mediaWidth = size;
            } else {
                mediaWidth = (int) (size2F * f);
                mediaHeight = size2;
            }
        } else {
            // Without a known media size, the media views get the whole view.
            mediaWidth = size;
            mediaHeight = size2;
        }
        View adChoicesView = this.adChoicesView;
        // The two media views are measured at most (Integer.MIN_VALUE is the AT_MOST mode); the
        // click area is exact (1073741824 is EXACTLY).
        core.LayoutUtils.measure(mediaWidth, mediaHeight, Integer.MIN_VALUE, adChoicesView);
        View view2 = this.background;
        core.LayoutUtils.measure(mediaWidth, mediaHeight, Integer.MIN_VALUE, view2);
        core.LayoutUtils.measure(mediaWidth, mediaHeight, 1073741824, this.clickArea);
        View view3 = this.ctaButton;
        int i3 = this.ctaButtonSize;
        core.LayoutUtils.measure(i3, i3, Integer.MIN_VALUE, view3);
        int i4 = this.additionalPadding;
        int i5 = this.buttonIconSize;
        // Padded buttons are the icon plus additionalPadding on both sides, e.g. icon 24 and
        // padding 8 give 40; contentView gets just the icon size.
        int i6 = (i4 * 2) + i5;
        core.LayoutUtils.measure(i6, i6, 1073741824, this.soundButton);
        int i7 = (i4 * 2) + i5;
        core.LayoutUtils.measure(i7, i7, 1073741824, this.cornerButton);
        core.LayoutUtils.measure(i5, i5, 1073741824, this.contentView);
        int i8 = (i4 * 2) + i5;
        View view4 = this.progressWheel;
        core.LayoutUtils.measure(i8, i8, 1073741824, view4);
        View view5 = this.ratingView;
        View view6 = this.descriptionTextView;
        View view7 = this.carouselView;
        View view8 = this.titleTextView;
        TextView ageRestrictionTextView = this.ageRestrictionTextView;
        TextView additionalInfoTextView = this.additionalInfoTextView;
        // Portrait shows carousel, title and description and hides the rating. The title takes the
        // carousel's measured height, so the carousel must be measured first.
        if (size < size2) {
            view7.setVisibility(0);
            view8.setVisibility(0);
            view6.setVisibility(0);
            view5.setVisibility(8);
            core.LayoutUtils.measure(size - i5, size2, Integer.MIN_VALUE, view7);
            core.LayoutUtils.measure(size, view7.getMeasuredHeight(), 1073741824, view8);
            int measuredHeight3 = adChoicesView != null ? adChoicesView.getMeasuredHeight() : 0;
            int d = core.LayoutUtils.larger(measuredHeight3, view2.getMeasuredHeight());
            // When the media height times 1.6 exceeds the view height, the info text is hidden,
            // e.g. media 700 in a 1000-high view gives 1120 > 1000. Each text is otherwise shown
            // only when it has content.
            if (d * 1.6d > size2) {
                additionalInfoTextView.setVisibility(8);
                if (!TextUtils.isEmpty(ageRestrictionTextView.getText())) {
                    ageRestrictionTextView.setVisibility(0);
                }
            } else {
                if (!TextUtils.isEmpty(additionalInfoTextView.getText())) {
                    additionalInfoTextView.setVisibility(0);
                } else {
                    additionalInfoTextView.setVisibility(8);
                }
                if (TextUtils.isEmpty(ageRestrictionTextView.getText())) {
                    ageRestrictionTextView.setVisibility(8);
                } else {
                    ageRestrictionTextView.setVisibility(0);
                }
            }
            int sideMargin = this.sideMargin;
            int i10 = sideMargin * 2;
            // The holder gets what is left after four margins, the progress wheel and the CTA,
            // which is why those two are measured earlier in this method.
            int measuredWidth = size - sideMargin * 4 - view4.getMeasuredWidth() - view3.getMeasuredWidth();
            this.textButtonHolder.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(this.buttonHeight, 1073741824));
            int i11 = size - i10;
            int i12 = size2 - i10;
            core.LayoutUtils.measure(i11, i12, Integer.MIN_VALUE, additionalInfoTextView);
            core.LayoutUtils.measure(i11, i12, Integer.MIN_VALUE, ageRestrictionTextView);
            core.LayoutUtils.measure(size, size2, 1073741824, view6);
        } else {
            // Landscape never shows age, info or title texts; the carousel always shows.
            additionalInfoTextView.setVisibility(8);
            ageRestrictionTextView.setVisibility(8);
            view8.setVisibility(8);
            view7.setVisibility(0);
            if (isWideLayout(size)) {
                view5.setVisibility(0);
                view6.setVisibility(8);
                core.LayoutUtils.measure(size, size2, Integer.MIN_VALUE, view5);
                // In the wide arrangement the carousel is limited to the width left beside the
                // media, so the media views must already be measured above.
                int d2 = size - core.LayoutUtils.larger(adChoicesView != null ? adChoicesView.getMeasuredWidth() : 0, view2.getMeasuredWidth());
                core.LayoutUtils.measure(d2, d2, Integer.MIN_VALUE, view7);
            } else {
                view5.setVisibility(8);
                view6.setVisibility(0);
                core.LayoutUtils.measure(size, size2, Integer.MIN_VALUE, view7);
            }
            // The description is sized exactly to the carousel, matching where onLayout places it.
            core.LayoutUtils.measure(view7.getMeasuredWidth(), view7.getMeasuredHeight(), 1073741824, view6);
        }
        View view9 = this.imageView;
        int visibility = view9.getVisibility();
        int iconSize = this.statusBarHeight;
        if (visibility == 0) {
            // The image and close button are squares of statusBarHeight. The carousel button
            // matches the image's height and may take up to the full width.
            core.LayoutUtils.measure(iconSize, iconSize, 1073741824, view9);
            View view10 = this.carouselButton;
            if (view10.getVisibility() == 0) {
                view10.measure(View.MeasureSpec.makeMeasureSpec(size, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(view9.getMeasuredHeight(), 1073741824));
            }
        }
        core.LayoutUtils.measure(iconSize, iconSize, 1073741824, this.closeButton);
        View view11 = this.navigationBar;
        // The navigation bar spans the full width with actionBarHeight as its exact height.
        core.LayoutUtils.measure(size, this.actionBarHeight, 1073741824, view11);
        setMeasuredDimension(size, size2);
    }

    @Override
    public void setBanner(@NonNull app.handlers.VastAdRendering delegate) {
        super.setBanner(delegate);
        app.handlers.VastAd ad = delegate.vastAd;
        // Banners without a VAST ad skip everything below, so their sound button, listeners and
        // media size are not set up here.
        if (ad == null) {
            return;
        }
        this.navigationBar.setVisibility(0);
        core.IconButton button = this.soundButton;
        button.setVisibility(0);
        button.setOnClickListener(this);
        Bitmap bitmap = this.soundOnBitmap;
        // The icon and content description follow the ad's muted flag, showing the "off" state for
        // a muted ad.
        if (ad.muted) {
            bitmap = this.soundOffBitmap;
            button.setBitmap(bitmap, false);
            button.setContentDescription("sound_off");
        } else {
            button.setBitmap(bitmap, false);
            button.setContentDescription("sound_on");
        }
        this.imageView.setImageBitmap(this.actionBarImageBitmap);
        View adChoicesView = this.adChoicesView;
        if (adChoicesView != null) {
            adChoicesView.setOnClickListener(this);
        }
        this.clickArea.setOnClickListener(this);
        core.MediaData resizeSize = (media.VideoData) ad.videoData;
        core.MediaData size = ad.previewData;
        // The media size is taken from video data first, then preview data, then the image's
        // declared size, then its bitmap's pixel size. Each later source is used only while the
        // width or height so far is not positive.
        if (resizeSize != null) {
            this.imageWidth = resizeSize.width;
            this.imageHeight = resizeSize.height;
        }
        if ((this.imageWidth <= 0 || this.imageHeight <= 0) && size != null) {
            this.imageWidth = size.width;
            this.imageHeight = size.height;
        }
        if (this.imageWidth <= 0 || this.imageHeight <= 0) {
            media.ImageData image = delegate.image;
            if (image != null) {
                int width = this.imageWidth = image.width;
                int height = this.imageHeight = image.height;
                if (width <= 0 || height <= 0) {
                    Bitmap bitmap2 = image.getBitmap();
                    if (bitmap2 != null) {
                        this.imageWidth = bitmap2.getWidth();
                        this.imageHeight = bitmap2.getHeight();
                    }
                }
            }
        }
    }
}
