package app.media;

import android.view.View;

import device.state.DeviceConnector;
import app.cast.ui.WifiSearchFragment;

public final class ClickAction implements View.OnClickListener {
    public final int action;

    public ClickAction(int action) {
        this.action = action;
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
