/*
 * Declares setBanner, through which an implementer receives the VastAdRendering it should show.
 */
package com.my.target;

import app.handlers.VastAdRendering;

public interface BannerSettable
{
    public static interface BannerCallback
    {
    }


    void setBanner(VastAdRendering banner);
}
