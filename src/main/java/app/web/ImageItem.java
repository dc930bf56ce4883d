package app.web;

import remote.control.tv.universal.forall.roku.cast.MediaItem;

/** An image found on a web page, cast with the size the page gives it. */
public class ImageItem extends MediaItem {
    public int width;
    public int height;

    public ImageItem() {
        index = 3;
    }

    @Override
    public int getMediaType() {
        return 3;
    }
}
