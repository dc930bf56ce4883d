/*
 * Receives the TV's installed-app list from the launcher and copies each AppInfo into a DeviceInfo
 * in the session's appList. It then hands that list to the optional callback and logs its size. On
 * error the callback receives null instead.
 */
package app.apps;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.List;

import org.json.JSONObject;

import app.util.CommonUtils;
import vo.ListCallback;
import device.state.DeviceInfo;
import strings.StringResolver;

/**
 * Handler for application list retrieval from TV.
 */
public final class AppListHandler implements Launcher.AppListListener {
    public final TvDeviceSession store;
    public final ListCallback callback;

    public AppListHandler(TvDeviceSession store, ListCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(List<AppInfo> appList) {
        // A null or empty result leaves the stored appList as it was, so the callback still gets
        // the previous entries.
        if (appList != null && !appList.isEmpty()) {
            store.appList.clear();
            for (AppInfo service : appList) {
                DeviceInfo info = new DeviceInfo();
                // The app id goes into ipAddress, the name into friendlyName and the whole raw
                // JSON into firmware; uuid is set only when the raw data has the resolved key.
                info.ipAddress = service.getId();
                info.friendlyName = service.getName();
                JSONObject rawData = service.getRawData();
                info.firmware = rawData.toString();
                if (rawData.has(StringResolver.resolve("", ""))) {
                    info.uuid = rawData.optString(StringResolver.resolve("", ""));
                }
                store.appList.add(info);
            }
        }
        if (callback != null) {
            callback.onResult(store.appList);
        }
        CommonUtils.logCommon(StringResolver.resolve("", "") + store.appList.size());
    }

    @Override
    public final void onError(ServiceCommandError error) {
        if (callback != null)
            callback.onResult(null);
        CommonUtils.logCommon(StringResolver.resolve("", "") + error.getMessage());
    }
}
