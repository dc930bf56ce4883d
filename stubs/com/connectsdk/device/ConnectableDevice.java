// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TV found on the network (one IP address) with the services it answers on. Connecting connects
 * every service; the device is ready once all of them are.
 */
public class ConnectableDevice implements DeviceService.DeviceServiceListener {
    private final String id = java.util.UUID.randomUUID().toString();
    private final String ipAddress;
    private String uuid;
    private String friendlyName;
    private String modelName;
    private String modelNumber;
    private String manufacturer;
    private boolean select;
    private final Map<String, DeviceService> services = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    private final CopyOnWriteArrayList<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<DeviceService, Boolean> failed = new ConcurrentHashMap<>();
    private boolean reportedReady;

    public ConnectableDevice(String ipAddress, String friendlyName, String modelName, String manufacturer) {
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.manufacturer = manufacturer;
    }

    /** An id made for this device object. */
    public String getId() {
        return id;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    /** The UUID of the device's UPnP description (its UDN less "uuid:"). */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    /** Whether the app shows this device as the chosen one. */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    // ---- services ----

    public List<DeviceService> getServices() {
        synchronized (services) {
            return new ArrayList<>(services.values());
        }
    }

    /** Adds (or replaces, by name) a service and tells the listeners which capabilities came with it. */
    public void addService(DeviceService service) {
        DeviceService old = services.put(service.getServiceName(), service);
        service.setListener(this);
        List<String> removed = old != null ? new ArrayList<>(old.getCapabilities()) : new ArrayList<>();
        List<String> added = new ArrayList<>(service.getCapabilities());
        if (old != null) {
            old.setListener(null);
            old.disconnect();
        }
        for (ConnectableDeviceListener l : listeners) l.onCapabilityUpdated(this, added, removed);
    }

    public DeviceService getServiceByName(String name) {
        return name == null ? null : services.get(name);
    }

    /** The names of the device's services, comma separated ("Roku", "webOS TV, DLNA", ...). */
    public String getConnectedServiceNames() {
        synchronized (services) {
            if (services.isEmpty()) return null;
            return String.join(", ", services.keySet());
        }
    }

    /** The name of the device's first service. */
    public String getServiceId() {
        List<DeviceService> s = getServices();
        return s.isEmpty() ? null : s.get(0).getServiceName();
    }

    /** The port of the device's first service. */
    public int getPort() {
        List<DeviceService> s = getServices();
        return s.isEmpty() ? 0 : s.get(0).getPort();
    }

    // ---- capabilities ----

    /** The first service offering that capability interface, or null. */
    public <T> T getCapability(Class<T> controllerClass) {
        // Takes the first service that implements the interface. ConnectSDK instead chooses, among
        // the services offering the capability, the one with the highest capability priority
        // level.
        for (DeviceService s : getServices()) {
            if (controllerClass.isInstance(s)) return controllerClass.cast(s);
        }
        return null;
    }

    public boolean hasCapability(String capability) {
        for (DeviceService s : getServices()) {
            if (s.hasCapability(capability)) return true;
        }
        return false;
    }

    public boolean hasAnyCapability(String... capabilities) {
        for (String c : capabilities) {
            if (hasCapability(c)) return true;
        }
        return false;
    }

    public List<String> getCapabilities() {
        List<String> all = new ArrayList<>();
        for (DeviceService s : getServices()) {
            for (String c : s.getCapabilities()) if (!all.contains(c)) all.add(c);
        }
        return all;
    }

    // ---- listeners ----

    public void addListener(ConnectableDeviceListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    public List<ConnectableDeviceListener> getListeners() {
        return listeners;
    }

    // ---- connection ----

    public void setPairingType(DeviceService.PairingType pairingType) {
        for (DeviceService s : getServices()) s.setPairingType(pairingType);
    }

    public void connect() {
        reportedReady = false;
        failed.clear();
        List<DeviceService> all = getServices();
        if (all.isEmpty()) {
            ServiceCommandError e = new ServiceCommandError("no service to connect to");
            for (ConnectableDeviceListener l : listeners) l.onConnectionFailed(this, e);
            return;
        }
        for (DeviceService s : all) {
            if (s.isConnected()) onConnectionSuccess(s);
            else s.connect();
        }
    }

    /** Disconnects every service; listeners hear onDeviceDisconnected once if the device was ready. */
    public void disconnect() {
        final boolean was = reportedReady;
        reportedReady = false;
        for (DeviceService s : getServices()) s.disconnect();
        if (was) {
            com.connectsdk.core.Util.runOnUI(() -> {
                for (ConnectableDeviceListener l : listeners) l.onDeviceDisconnected(this);
            });
        }
    }

    /** Connected when every service is. */
    public boolean isConnected() {
        // Here every service must report itself connected. ConnectSDK counts a service that needs
        // no connection as already connected.
        List<DeviceService> all = getServices();
        if (all.isEmpty()) return false;
        for (DeviceService s : all) if (!s.isConnected()) return false;
        return true;
    }

    public void sendPairingKey(String pairingKey) {
        for (DeviceService s : getServices()) s.sendPairingKey(pairingKey);
    }

    public void cancelPairing() {
        for (DeviceService s : getServices()) s.cancelPairing();
    }

    // ---- events from the services (main thread) ----

    @Override
    public void onConnectionSuccess(DeviceService service) {
        if (isConnected() && !reportedReady) {
            reportedReady = true;
            for (ConnectableDeviceListener l : listeners) l.onDeviceReady(this);
        }
    }

    @Override
    public void onConnectionFailure(DeviceService service, ServiceCommandError error) {
        if (failed.put(service, Boolean.TRUE) != null) return;
        for (ConnectableDeviceListener l : listeners) l.onConnectionFailed(this, error);
    }

    @Override
    public void onDisconnect(DeviceService service, ServiceCommandError error) {
        if (!reportedReady) return;
        reportedReady = false;
        for (ConnectableDeviceListener l : listeners) l.onDeviceDisconnected(this);
    }

    @Override
    public void onPairingRequired(DeviceService service, DeviceService.PairingType pairingType) {
        for (ConnectableDeviceListener l : listeners) l.onPairingRequired(this, service, pairingType);
    }

    @Override
    public void onPairingFailed(DeviceService service, ServiceCommandError error) {
        for (ConnectableDeviceListener l : listeners) l.onPairingFailed(this, error);
    }

    public JSONObject toJSONObject() {
        JSONObject o = new JSONObject();
        try {
            o.put("id", id).put("uuid", uuid).put("ipAddress", ipAddress).put("friendlyName", friendlyName).put("modelName", modelName)
                    .put("modelNumber", modelNumber).put("manufacturer", manufacturer);
            JSONArray s = new JSONArray();
            for (DeviceService d : getServices()) {
                s.put(new JSONObject().put("name", d.getServiceName()).put("port", d.getPort()).put("location", d.getLocation()));
            }
            o.put("services", s);
        } catch (JSONException ignored) {
        }
        return o;
    }

    @Override
    public String toString() {
        return "ConnectableDevice{" + friendlyName + ", " + ipAddress + ", " + modelName + ", " + manufacturer
                + ", [" + getConnectedServiceNames() + "]}";
    }
}
