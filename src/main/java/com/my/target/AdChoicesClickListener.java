/*
 * Forwards a click on an AdContainerView's ad-choices control to that view's event listener, and
 * does nothing when no listener is set.
 */
package com.my.target;

import android.view.View;

public final class AdChoicesClickListener implements View.OnClickListener
{
    public final AdContainerView owner;

    public AdChoicesClickListener(AdContainerView adView)
    {
        owner = adView;
    }

    @Override
    public final void onClick(View v)
    {
        AdContainer.AdEventListener listener = owner.eventListener;
        if(listener != null)
            ((AdPresenter.AdPlayer)listener).onAdChoicesClick();
    }
}
