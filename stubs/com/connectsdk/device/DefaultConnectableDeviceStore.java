// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.device;

import android.content.Context;

import com.connectsdk.core.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Remembers the devices found, by IP address, in a JSON file of the app's files folder. */
public class DefaultConnectableDeviceStore {
    public static final String FILE_NAME = "StoredDevices";

    private final File file;
    private final JSONObject devices;

    public DefaultConnectableDeviceStore(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
        JSONObject read = new JSONObject();
        if (file.exists()) {
            try {
                read = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException | JSONException ignored) {
            }
        }
        devices = read;
    }

    public JSONObject getStoredDevices() {
        return devices;
    }

    /** Records the device and writes the file in the background. */
    public void addDevice(ConnectableDevice device) {
        synchronized (devices) {
            try {
                devices.put(device.getIpAddress(), device.toJSONObject());
            } catch (JSONException ignored) {
                return;
            }
        }
        Util.runInBackground(() -> b(this, file));
    }

    /** Writes the store's devices to the file. */
    public static void b(DefaultConnectableDeviceStore store, File file) {
        String text;
        synchronized (store.devices) {
            text = store.devices.toString();
        }
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }
}
