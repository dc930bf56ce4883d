/*
 * Puts the tab strip into its touch-tab state on a click. The channel, remote and app tabs are
 * reset on every click to equal-weight slots with no background, no selected icon and a hidden
 * label. Only when the shared flag is set is the touch tab shown, given its content width,
 * background, selected icon and label, and reported through onTouchClick.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.view.View;
import android.view.ViewGroup;

import app.rate.DebouncedClickListener;
import remote.control.tv.universal.forall.roku.R;

public final class ThirdTabSelector extends DebouncedClickListener {

    public final RemoteTabView remoteTabView;

    public ThirdTabSelector (RemoteTabView remoteTabView) {

        super();
        this.remoteTabView = remoteTabView;
    }

    @Override
    public void onSafeClick (View view) {

        remoteTabView.channelParams.width = 0;
        remoteTabView.channelParams.horizontalWeight = 1f;
        remoteTabView.channelTab.setBackground(null);
        remoteTabView.channelIcon.setSelected(false);
        remoteTabView.channelLabel.setVisibility(View.GONE);

        remoteTabView.remoteParams.width = 0;
        remoteTabView.remoteParams.horizontalWeight = 1f;
        remoteTabView.remoteTab.setBackground(null);
        remoteTabView.remoteIcon.setSelected(false);
        remoteTabView.remoteLabel.setVisibility(View.GONE);

        remoteTabView.appParams.width = 0;
        remoteTabView.appParams.horizontalWeight = 1f;
        remoteTabView.appTab.setBackground(null);
        remoteTabView.appIcon.setSelected(false);
        remoteTabView.appLabel.setVisibility(View.GONE);

        // When flag is unset, the touch tab is hidden and the listener is not called. After such a
        // click, no tab in the strip is highlighted.
        if (remoteTabView.flag) {
            remoteTabView.touchTab.setVisibility(View.VISIBLE);
            // WRAP_CONTENT with weight 0 lets the touch tab take its content width, while the
            // width-0, weight-1 tabs share the rest.
            remoteTabView.touchParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            remoteTabView.touchParams.horizontalWeight = 0f;
            remoteTabView.touchTab.setBackgroundResource(R.drawable.bg_remote_tab);
            remoteTabView.touchIcon.setSelected(true);
            remoteTabView.touchLabel.setVisibility(View.VISIBLE);

            if (remoteTabView.listener != null) {
                remoteTabView.listener.onTouchClick();
            }
        }
        else {
            remoteTabView.touchTab.setVisibility(View.GONE);
        }
    }
}
