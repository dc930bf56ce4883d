package device.state;

import com.connectsdk.device.ConnectableDevice;

import java.util.concurrent.CopyOnWriteArrayList;

import strings.StringResolver;
import app.util.CommonUtils;

/**
 * Singleton holding a list of devices and the listeners that are
 * notified when that list is cleared.
 */
public final class DeviceRegistry {

    public static final String TAG = StringResolver.resolve("", "");
    public static final DeviceRegistry INSTANCE = new DeviceRegistry();

    public interface DevicesListener {
        void onDevicesUpdated(CopyOnWriteArrayList<ConnectableDevice> devices);

        /** The devices known so far, handed to a listener when it starts listening. */
        default void onDevicesFound(CopyOnWriteArrayList<ConnectableDevice> devices) {
        }
    }

    public final CopyOnWriteArrayList<ConnectableDevice> devices = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<DevicesListener> listeners = new CopyOnWriteArrayList<>();

    public DeviceRegistry() {
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        devices.clear();
    }

    public void notifyListeners() {
        CommonUtils.logCategory(StringResolver.resolve("", ""), TAG);
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        devices.clear();
        for (DevicesListener listener : listeners) {
            listener.onDevicesUpdated(devices);
        }
    }
}
