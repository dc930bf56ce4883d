/*
 * Click and key-click listener whose behaviour is chosen by an integer action code. On a key
 * click, code 21 dismisses the target when it is a Dialog. On a view click, code 0 does nothing
 * and every other code asks the DeviceConnector singleton to check the connection.
 */
package app.media;

import android.app.Dialog;
import android.view.View;

import device.state.DeviceConnector;
import app.cast.ui.WifiSearchFragment;
import remote.control.tv.universal.forall.roku.widget.RoundKeyView;

public final class ClickAction implements View.OnClickListener, RoundKeyView.OnKeyClickListener {
    public final int action;

    /** What kind 21 acts on: the rest-notice dialog its close key closes. */
    public final Object target;

    /**
     * With no target, code 21 key clicks do nothing, because null fails the instanceof check.
     */
    public ClickAction(int action) {
        this.action = action;
        this.target = null;
    }

    public ClickAction(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /** Kind 21: the close key of the rest-notice dialog closes it. */
    @Override
    public final void onKeyClick() {
        if (action == 21 && target instanceof Dialog) {
            ((Dialog) target).dismiss();
        }
    }

    @Override
    public final void onClick(View view) {
      switch (action) {
        case 0: {
            return;
        }
        default: {
            int flag = WifiSearchFragment.NO_FLAG;
            DeviceConnector.getInstance().checkConnection();
            return;
        }
      }
    }
}
