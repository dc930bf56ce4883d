/*
 * Puts the tab strip into its channel-tab state on a click: the remote, touch and app tabs become
 * unhighlighted, label-less slots, and the channel tab is widened, highlighted and labelled. The
 * optional listener hears onChannelClick once the strip is updated. Each tab is rewritten through
 * the shared RemoteTabView fields, so the previous selection has no effect.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.view.View;
import android.view.ViewGroup;

import app.rate.DebouncedClickListener;
import remote.control.tv.universal.forall.roku.R;

public final class SecondTabSelector extends DebouncedClickListener {

    public final RemoteTabView tabView;

    public SecondTabSelector (RemoteTabView tabView) {

        super();
        this.tabView = tabView;
    }

    @Override
    public void onSafeClick (View view) {

        tabView.remoteParams.width = 0;
        tabView.remoteParams.horizontalWeight = 1f;
        tabView.remoteTab.setBackground(null);
        tabView.remoteIcon.setSelected(false);
        tabView.remoteLabel.setVisibility(View.GONE);
        // The touch tab is shown and reset only while flag is set; otherwise GONE removes it from
        // the strip.
        if(tabView.flag){
            tabView.touchTab.setVisibility(View.VISIBLE);
            tabView.touchParams.width = 0;
            tabView.touchParams.horizontalWeight = 1f;
            tabView.touchTab.setBackground(null);
            tabView.touchIcon.setSelected(false);
            tabView.touchLabel.setVisibility(View.GONE);
        }else{
            tabView.touchTab.setVisibility(View.GONE);
        }

        tabView.appParams.width = 0;
        tabView.appParams.horizontalWeight = 1f;
        tabView.appTab.setBackground(null);
        tabView.appIcon.setSelected(false);
        tabView.appLabel.setVisibility(View.GONE);

        // Content width with weight 0 makes room for the visible label, while the weight-1 tabs
        // split the remaining space.
        tabView.channelParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabView.channelParams.horizontalWeight = 0f;
        tabView.channelTab.setBackgroundResource(R.drawable.bg_remote_tab);
        tabView.channelIcon.setSelected(true);
        tabView.channelLabel.setVisibility(View.VISIBLE);

        if (tabView.listener != null) {
            tabView.listener.onChannelClick();
        }
    }
}
