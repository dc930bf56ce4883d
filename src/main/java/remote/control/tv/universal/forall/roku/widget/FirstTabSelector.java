/*
 * Puts the tab strip into its remote-tab state on a click: the channel, touch and app tabs become
 * unhighlighted, label-less slots, and the remote tab is widened, highlighted and labelled. Every
 * tab is rewritten through the shared RemoteTabView fields, so the result does not depend on which
 * tab was selected before.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.view.View;
import android.view.ViewGroup;

import app.rate.DebouncedClickListener;
import remote.control.tv.universal.forall.roku.R;

public final class FirstTabSelector extends DebouncedClickListener {

    public final RemoteTabView tabView;

    public FirstTabSelector (RemoteTabView tabView) {

        super();
        this.tabView = tabView;
    }

    @Override
    public void onSafeClick (View view) {

        tabView.channelParams.width = 0;
        tabView.channelParams.horizontalWeight = 1f;
        tabView.channelTab.setBackground(null);
        tabView.channelIcon.setSelected(false);
        tabView.channelLabel.setVisibility(View.GONE);
        // The touch tab takes part only while flag is set; otherwise GONE removes it so it takes
        // no room in the strip.
        if (tabView.flag) {
            tabView.touchTab.setVisibility(View.VISIBLE);
            tabView.touchParams.width = 0;
            tabView.touchParams.horizontalWeight = 1f;
            tabView.touchTab.setBackground(null);
            tabView.touchIcon.setSelected(false);
            tabView.touchLabel.setVisibility(View.GONE);
        }
        else {
            tabView.touchTab.setVisibility(View.GONE);
        }

        tabView.appParams.width = 0;
        tabView.appParams.horizontalWeight = 1f;
        tabView.appTab.setBackground(null);
        tabView.appIcon.setSelected(false);
        tabView.appLabel.setVisibility(View.GONE);

        // WRAP_CONTENT with weight 0 sizes this tab to its icon and its now-visible label, while
        // the width-0, weight-1 tabs split the remaining space equally.
        tabView.remoteParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabView.remoteParams.horizontalWeight = 0f;
        tabView.remoteTab.setBackgroundResource(R.drawable.bg_remote_tab);
        tabView.remoteIcon.setSelected(true);
        tabView.remoteLabel.setVisibility(View.VISIBLE);

        if (tabView.listener != null) {
            tabView.listener.onRemoteClick();
        }
    }
}
