/*
 * Puts the tab strip into its app-tab state on a click. The channel, remote and touch tabs are
 * reset to equal-weight slots with no background, no selected icon and a hidden label. The app tab
 * then gets its content width, the tab background, a selected icon and a visible label, and the
 * optional listener hears onAppClick last. Every tab is rewritten through the shared RemoteTabView
 * fields, so the outcome does not depend on the previous selection.
 */
package remote.control.tv.universal.forall.roku.widget;

import android.view.View;
import android.view.ViewGroup;

import app.rate.DebouncedClickListener;
import remote.control.tv.universal.forall.roku.R;

public final class FourthTabSelector extends DebouncedClickListener {

    public final RemoteTabView remoteTabView;

    public FourthTabSelector (RemoteTabView remoteTabView) {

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

        // When flag is unset the touch tab is only hidden with GONE, so three tabs share the
        // strip.
        if (remoteTabView.flag) {
            remoteTabView.touchTab.setVisibility(View.VISIBLE);
            remoteTabView.touchParams.width = 0;
            remoteTabView.touchParams.horizontalWeight = 1f;
            remoteTabView.touchTab.setBackground(null);
            remoteTabView.touchIcon.setSelected(false);
            remoteTabView.touchLabel.setVisibility(View.GONE);
        }
        else {
            remoteTabView.touchTab.setVisibility(View.GONE);
        }

        // WRAP_CONTENT with weight 0 lets the selected app tab take its content width; the
        // width-0, weight-1 tabs divide what is left.
        remoteTabView.appParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        remoteTabView.appParams.horizontalWeight = 0f;
        remoteTabView.appTab.setBackgroundResource(R.drawable.bg_remote_tab);
        remoteTabView.appIcon.setSelected(true);
        remoteTabView.appLabel.setVisibility(View.VISIBLE);

        if (remoteTabView.listener != null) {
            remoteTabView.listener.onAppClick();
        }
    }
}
