/*
 * Declares the operations a device registry offers over Device, ServiceInfo, ConnectionInfo,
 * DeviceFilter and RegistrarListener values: lookups, adding, loading and removing devices,
 * registering listeners, and changing the routes attached to a ServiceInfo. It defines no
 * behaviour of its own, and storage is left to the implementations.
 */
package app.device3;

import java.util.ArrayList;
import java.util.List;
import core.SerializationException;

public interface DeviceRegistry {

     void unregister(String accountName);

     RegistrarListener createSession(String device_id, String str, int flags, short major_version, int version);

     void notifyListener(RegistrarListener sessionListener);

     Device getDevice(String device_id) throws SerializationException;

     void bindDevice(ServiceInfo arg1, List<String> arg2, boolean arg3) throws SerializationException;

     /**
      * Several methods here return a raw ArrayList or take a raw List, so their signatures do not
      * fix the element type.
      */
     ArrayList getSessions();

     ArrayList getAllDevices();

     ServiceInfo mergeRoutes(ServiceInfo sessionInfo, List<String> routes) throws SerializationException;

     void updateRoutes(ServiceInfo sessionInfo, List<String> routes) throws SerializationException;

     void removeRoutes(ServiceInfo service, List<String> routes);

     void addListener(RegistrarListener listener);

     void removeListener(RegistrarListener listener);

     ArrayList findDevices(DeviceFilter filter);

     ArrayList queryDevices(DeviceFilter filter) throws SerializationException;

     List<ServiceInfo> listSessions(Device device);

     void loadDevices(int arg1, List arg2, boolean arg3) throws SerializationException;

     String fetchToken(String device_id) throws SerializationException;

     void clear();

    void setDevices(List<Device> devices);

    void addDevices(ArrayList candidates) throws SerializationException;

    void deleteDevice(ServiceInfo service_info);

    void removeDevice(ServiceInfo service_info);

    ConnectionInfo findGroup(String account);

    ConnectionInfo findAccount(String account);

    ArrayList getGroups();

    ArrayList getDeviceList();
}
