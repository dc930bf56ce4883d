/*
 * Advertises the local device as a network service and keeps a service listener, driving each step
 * through the m_2 held in jmdns. The constructor does not set jmdns, serviceCache or
 * snapshotSource, so they must be assigned before any other method runs. MdnsManager only wraps
 * one JmdnsRegistrar and a running flag. registerService checks the description and builds an
 * instance name from the service id, device uuid, snapshot and a wrapping counter. It then fills a
 * text-property map from device and service fields, registers the result and publishes the
 * snapshot's services. reset clears the service cache, resetServiceListener replaces the listener,
 * and releaseMulticastLock releases a held lock.
 */
package mdns;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.device3.Device;
import app.device3.DeviceRegistry;
import app.device3.Route;
import app.device3.ServiceInfo;

import common.DeviceUtil;
import common.Digests;
import common.LogUtil;

import explorer.Descriptor;
import explorer.ExplorerListener;
import explorer.SnapshotSource;

import feature.SubtypeProvider;

import g6.m_2;
import g6.s_2;

import idgen.IdGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import plugin.PluginManager;

import text.StringUtil;

/**
 * Owns one registrar, which keeps a back-reference to this manager as its owner.
 */
public final class MdnsManager {
    public final JmdnsRegistrar registrar;
    public boolean running;

    public MdnsManager(final Context context, final ExplorerListener explorerListener) {
        registrar = new JmdnsRegistrar(this, context, explorerListener);
        running = false;
    }

    /**
     * Its only guards are the IdGenerator.class block around counter updates and the volatile on
     * listeningType; the other fields are plain.
     */
    public static final class JmdnsRegistrar {
        public final MdnsManager owner;
        public final Context context;
        public final ExplorerListener listener;
        public Descriptor descriptor;
        public DeviceRegistry networkInfo;
        public WifiManager.MulticastLock multicastLock;
        /**
         * lastDevice and lastSnapshot hold the device and snapshot of the last registration that
         * succeeded. A skipped or failed registration leaves them as they were, so the next change
         * check still compares against the last success.
         */
        public Device lastDevice;
        public SnapshotSource snapshotSource;
        /**
         * Number appended to the instance name, kept in 0..999999: the constructor gives 0 to
         * 999998 and registerService wraps 999999 + 1 back to 0.
         */
        public int counter;
        public String lastSnapshot;
        /**
         * Service type the listener was last added for, or null when none is recorded; volatile,
         * so a read on another thread sees the latest write.
         */
        public volatile String listeningType;
        public m_2 jmdns;
        /**
         * Passed to r and r0 as the listener; reset cancels its resolver and empties its services
         * map.
         */
        public ServiceCache serviceCache;

        public JmdnsRegistrar(
                final MdnsManager owner,
                final Context context,
                final ExplorerListener explorerListener) {
            // The starting value comes from nextInt(999999), 0 to 999998, which is inside the
            // range the name builder accepts.
            int nextInt;
            synchronized (IdGenerator.class) {
                nextInt = IdGenerator.random.nextInt(999999);
            }
            counter = nextInt;
            this.context = context;
            listener = explorerListener;
            this.owner = owner;
        }

        public final void reset() {
            final ServiceCache cache = serviceCache;
            // The cache monitor is taken first and cache.lock second. The resolver is cancelled
            // before the services map is emptied, and jmdns.s() runs only after both locks are
            // released.
            synchronized (cache) {
                cache.resolver.cancel();
                synchronized (cache.lock) {
                    cache.services.clear();
                }
            }
            jmdns.s();
        }

        public final void registerService(final ServiceInfo serviceInfo) {
            LogUtil.debug(
                    "JmdnsManager",
                    "Creating or resetting service for Description: "
                            + serviceInfo,
                    null);
            // Only the description whose serviceId matches DeviceUtil.getSupportedDescription is
            // accepted. A null serviceInfo counts as unsupported, so every later read of
            // serviceInfo sees a non-null value.
            final boolean supported;
            if (serviceInfo != null) {
                supported = DeviceUtil.getSupportedDescription().serviceId.equals(serviceInfo.serviceId);
            } else {
                supported = false;
            }
            if (!supported) {
                LogUtil.warning(
                        "JmdnsManager",
                        "Description not supported. Unable to create or reset"
                                + " service for Description: "
                                + serviceInfo,
                        null);
                return;
            }

            // If z0 throws, the method logs and returns before the counter, the registration and
            // the final publish step.
            try {
                jmdns.z0();
            } catch (final Exception e) {
                LogUtil.error("JmdnsManager", "Failed unregistering service", e);
                return;
            }

            final var currentSnapshot = snapshotSource.currentSnapshot();
            final var device = DeviceUtil.getLocalDevice();
            // True when the local device differs from the last registered one or the snapshot
            // string has changed since the last successful registration.
            final var needRegenServiceName = !device.equalsDevice(lastDevice)
                    || !StringUtil.areEqual(lastSnapshot, currentSnapshot);
            LogUtil.info(
                    "JmdnsManager",
                    String.format(
                            "Last updated snapshot: %s Current snapshot: %s Changed: %s",
                            lastSnapshot,
                            currentSnapshot,
                            needRegenServiceName),
                    null);
            // Example: counter 41 becomes 42, and 999999 becomes 1000000, hits the bound and wraps
            // to 0. The counter advances even when the registration below fails, and because
            // lastSnapshot stays unchanged, a retry with the same snapshot advances it again.
            if (needRegenServiceName) {
                final int previousCounter = counter;
                int nextCounter;
                synchronized (IdGenerator.class) {
                    nextCounter = previousCounter + 1;
                    if (nextCounter >= 1000000) {
                        nextCounter = 0;
                    }
                }
                counter = nextCounter;
            }

            // With no inet route nothing is registered and lastSnapshot and lastDevice keep their
            // values, yet the services are still published at the end.
            if (!device.routes.containsKey("inet")) {
                LogUtil.warning(
                        "JmdnsManager",
                        "skipping registerService as local device does not contain inet route",
                        null);
            } else {
                final int inetPort = device.routes.get("inet").port;

                final String serviceId = serviceInfo.serviceId;
                final String uuid = device.uuid;
                final int instanceCounter = counter;
                String serviceName;
                // All three strings must pass the emptiness check and the counter must lie in
                // 0..999999. Example: serviceId svc, uuid U1, snapshot S7 and counter 42 give
                // svc:U1:S7:42. Otherwise the inputs are logged and serviceName stays null, and
                // that null is what goes into the name map.
                if (!StringUtil.isNullOrEmpty(serviceId)
                        && !StringUtil.isNullOrEmpty(currentSnapshot)
                        && !StringUtil.isNullOrEmpty(uuid)
                        && instanceCounter < 1000000
                        && instanceCounter >= 0) {
                    serviceName = new StringBuffer().append(serviceId).append(":").append(uuid).append(":")
                            .append(currentSnapshot).append(":").append(instanceCounter).toString();
                } else {
                    LogUtil.info(
                            "AndroidMdnsRecord",
                            androidx.activity.StringHelpers.builderOf("Fail to compile avahi service name using:", serviceId, ",", uuid, ",")
                                    .append(currentSnapshot).append(",").append(instanceCounter).toString(),
                            null);
                    serviceName = null;
                }

                final Route inetRoute = device.routes.get("inet");
                // The map starts as tr=tcp; numbers are stored as decimal strings, so a deviceType
                // of 3 becomes the string 3.
                final HashMap textProperty = androidx.activity.StringHelpers.mapWith("tr", "tcp");
                textProperty.put("dpv", String.valueOf(1));
                textProperty.put("n", device.friendlyName);
                textProperty.put("u", device.uuid);
                textProperty.put("t", String.valueOf(device.deviceType));
                textProperty.put("at", device.appType);
                textProperty.put("c", device.category);
                textProperty.put("fy", device.family);
                textProperty.put("pv", Integer.toString(device.protocolVersion));
                final String advertisedData = DeviceUtil.getAdvertisedData(device);
                // ad is put only when getAdvertisedData returns a value; any other null values are
                // put anyway and dropped by the pass below.
                if (advertisedData != null) {
                    textProperty.put("ad", advertisedData);
                }
                textProperty.put(
                        "mv",
                        String.valueOf(serviceInfo.minVersion));
                textProperty.put(
                        "a",
                        String.valueOf(serviceInfo.accessLevel));
                textProperty.put(
                        "v",
                        String.valueOf(serviceInfo.version));
                textProperty.put("s", String.valueOf(serviceInfo.security));
                textProperty.put("f", String.valueOf(serviceInfo.flags));
                textProperty.put("sn", serviceInfo.friendlyName);
                if (inetRoute != null) {
                    textProperty.put(
                            "sp",
                            String.valueOf(
                                    inetRoute.securePort));
                    LogUtil.debug(
                            "AndroidMdnsUtil",
                            "Secure port compiled from device :"
                                    + inetRoute.securePort,
                            null);
                }
                // Drops every entry whose value StringUtil.isNullOrEmpty accepts, so the text map
                // handed to s_2.I keeps only the remaining keys.
                final Iterator iterator = textProperty.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (StringUtil.isNullOrEmpty((String) ((Map.Entry) iterator.next()).getValue())) {
                        iterator.remove();
                    }
                }

                final PluginManager pluginManager = PluginManager.getInstance();
                String subtype;
                if (pluginManager.hasFeature(SubtypeProvider.class)) {
                    Objects.requireNonNull(pluginManager.getFeature(SubtypeProvider.class).getState().handle);
                    // no subtype seed is available, so no subtype is advertised
                    final String subtypeSeed = null;
                    if (!StringUtil.isNullOrEmpty(subtypeSeed)) {
                        final String hash = Digests.hash(subtypeSeed);
                        final int length = hash.length();
                        subtype = hash.substring(0, length > 12 ? 12 : length);
                    } else {
                        subtype = null;
                    }
                } else {
                    subtype = null;
                }

                // The name map starts from the fixed service-type string and gets the Instance and
                // Subtype entries. The text map becomes the byte array data through s_2.I, and
                // both go with inetPort into the s_2 that o0 receives.
                final HashMap nameMap = s_2.A("_amzn-wplay._tcp.local.");
                nameMap.put(f6.d_2.a_2.Instance, serviceName);
                nameMap.put(f6.d_2.a_2.Subtype, subtype);
                final HashMap serviceData = s_2.y(nameMap);
                final byte[] data = s_2.I(textProperty);
                final s_2 serviceInfo2 = new s_2(
                        serviceData,
                        inetPort,
                        0,
                        0,
                        false,
                        data);
                // An IOException from o0 is only logged; in that case lastSnapshot and lastDevice
                // are not updated, so the next call still counts the snapshot as changed.
                try {
                    jmdns.o0(serviceInfo2);
                    lastSnapshot = currentSnapshot;
                    lastDevice = device;
                    LogUtil.info(
                            "JmdnsManager",
                            "Successfully registered. Service Name: "
                                    + serviceInfo2.h(),
                            null);
                } catch (final IOException ioException) {
                    LogUtil.error("JmdnsManager", "Failed to register service", ioException);
                }
            }

            // Reached after both the registered and the no-inet-route paths. Only the
            // unsupported-description and z0-failure returns skip publishing the local uuid with
            // the snapshot's service list.
            final SnapshotSource source = snapshotSource;
            final Device localDevice = DeviceUtil.getLocalDevice();
            final ArrayList services = source.getServices();
            SnapshotSource.publish(localDevice.uuid, services);
        }

        public final void resetServiceListener() {
            var mdnsType = listeningType;
            try {
                // A failure while removing the old listener is logged and ignored so that adding
                // the new one still runs; listeningType is cleared only after r0 returns.
                try {
                    if (mdnsType != null) {
                        jmdns.r0(mdnsType, serviceCache);
                        listeningType = null;
                    }
                } catch (final Exception e) {
                    LogUtil.error("JmdnsManager", "failed removing service listener", e);
                }
                mdnsType = "_amzn-wplay._tcp.local.";
                // If r throws, the outer catch logs it. listeningType then keeps what the removal
                // step left: null after a successful removal or when nothing was recorded, the old
                // type after a failed removal.
                jmdns.r(serviceCache);
                listeningType = mdnsType;
            } catch (final Exception e) {
                LogUtil.error("JmdnsManager", "failed adding service listener", e);
            }
        }

        public final void releaseMulticastLock() {
            final var currentLock = multicastLock;
            // A later call does nothing because the field is set to null after release; a lock
            // that is not held is left in the field untouched.
            if (currentLock != null && currentLock.isHeld()) {
                multicastLock.release();
                multicastLock = null;
                LogUtil.info(
                        "JmdnsManager",
                        "Multicast Lock released", null);
            }
        }
    }
}
