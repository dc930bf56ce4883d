/*
 * Dispatches incoming remote calls by name to a handler object and writes each call's outcome to a
 * second protocol object. The entry point d picks a path from kind. Kind 1 goes through
 * handleMethodCall, which serves a fixed set of registry operations on a DeviceRegistry. Every
 * other kind accepts only onStatusChanged on a StatusListener. Each branch runs in the same order:
 * read the arguments from iProt, call iProt.p(), invoke the handler, then write a reply header
 * that echoes msg.c from the request, followed by the reply body. Unknown names and caught i_2
 * exceptions instead get a header with type code 3 and a b_2 payload.
 */
package service.rpc;

import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import core.ServiceHandler;
import listener.StatusListener;
import mi.a_2;
import nm.b_2;
import om.c_2;
import om.e_2;
import om.g_2;
import om.h_2;
import om.i_2;
import registry.AllServicesResultFields;
import registry.CallbackResultFields;
import app.device3.ConnectionInfo;
import registry.ConnectionResultFields;
import app.device3.Device;
import app.device3.DeviceFilter;
import app.device3.DeviceRegistry;
import registry.DeviceResultFields;
import app.device3.EmptyArgs;
import registry.EmptyPayload;
import registry.EmptyReply;
import registry.EmptyResult;
import app.device3.ExplorerRouteResult;
import registry.FilterResultFields;
import registry.LocalResultFields;
import app.device3.RegisterCallbackArgs;
import app.device3.RegisterDataExporterArgs;
import app.device3.RegisterServiceArgs;
import app.device3.RegistrarListener;
import registry.RouteResultFields;
import app.device3.SearchAllArgs;
import app.device3.SearchArgs;
import registry.ServiceDescription;
import registry.ServiceResultFields;
import app.device3.SetDiscoverableArgs;
import app.device3.VerifyConnectivityArgs;
import mediaremote.StatusChangedArgs;

/**
 * Implements nm.g_2 through d, which runs once per incoming message. Both fields are final and set
 * once in a constructor, so an instance keeps no state from one call to the next. All per-call
 * data lives in locals of handleMethodCall and d.
 */
public final class ServiceProcessor implements nm.g_2 {
    /**
     * Chooses the path in d: 1 means the registry methods and any other value the status-listener
     * path. In the int-only constructor it also decides which collection fills handler.
     */
    public final int kind;
    /**
     * Declared as Object because it holds either the ServiceHandler passed in or a collection made
     * by the int-only constructor. Each branch casts it, at the point of use, to the type its call
     * needs: DeviceRegistry or StatusListener.
     */
    public final Object handler;

    /**
     * Stores the handler as given and does not check kind. To reach the registry methods, kind
     * must be 1 and the handler must be castable to DeviceRegistry, because handleMethodCall casts
     * it before every call.
     */
    public ServiceProcessor(ServiceHandler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    /**
     * Reads one request header from iProt and compares its name msg.a against each supported
     * method in the order written. On the first match it decodes the arguments, calls the
     * DeviceRegistry method of the same name and writes the reply to oProt. It returns true when a
     * known or unknown method was answered, and false only after an i_2 was caught. IOException,
     * nm.f and any other exception type propagate to the caller uncaught.
     */
    public final boolean handleMethodCall(h_2 iProt, h_2 oProt) throws IOException, nm.f {
        g_2 msg = iProt.o();
        // Copied into a local before the try so the i_2 handler can still echo it, even when
        // decoding fails partway through.
        int asid = msg.c;
        try {
            // Names are matched exactly and case-sensitively with String.equals. A request costs
            // one comparison for each method checked before its own branch.
            boolean matched = msg.a.equals("registerService");
            Object handler = this.handler;
            if(true == matched) {
                RegisterServiceArgs args = new RegisterServiceArgs();
                // args.read consumes the whole argument struct. As a result, iProt.p() is reached
                // only after all input for this call has been read, and before any handler work
                // begins.
                args.read(iProt);
                iProt.p();
                // The handler runs after input is fully consumed and before any output, so a throw
                // from inside registerService happens before anything is written to oProt. An i_2
                // thrown here lands in the catch, which writes the error reply.
                ServiceDescription result = ((DeviceRegistry) handler).registerService(args.description, args.options);
                // Message type code 2 marks a normal reply; the error paths use 3. asid carries
                // the request's msg.c value into the reply header.
                oProt.G(new g_2("registerService", (byte)2, asid));
                // Reply struct: the success field is only written when there is a result
                oProt.J();
                if (result != null) {
                    oProt.w(ServiceResultFields.REGISTER_SERVICE_SUCCESS);
                    result.write(oProt);
                    oProt.x();
                }
                oProt.y();
                oProt.K();
                oProt.H();
                // Every branch ends with the same H() then a().c() pair after its body. A newly
                // added method should repeat that tail in the same order.
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("deregisterService")) {
                // Single-argument methods parse their argument struct inline, between iProt.t()
                // and iProt.u(), instead of through a holder class. Later branches repeat this
                // loop and differ only in the expected type code and the variable it fills.
                iProt.t();
                // Stays null if field 1 is absent or arrives with a type code other than 12, and
                // that null is passed straight to deregisterService. If field 1 appears twice, the
                // second value replaces the first.
                ServiceDescription description = null;
                // Argument struct: only field 1 is known, a field type of 0 ends the struct
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        // Fields with an id other than 1 go to a_2.u with their type code and
                        // never touch description. A field 1 with the wrong type code takes the
                        // same route through the final else.
                        a_2.u(iProt, type);
                    } else if (type == 12) {
                        description = new ServiceDescription();
                        description.read(iProt);
                    } else {
                        a_2.u(iProt, type);
                    }
                    // Called after every non-terminating field, whether it was read or handed to
                    // a_2.u. The type-0 field breaks out before reaching this call.
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                // The reply object is built before the handler call, and nothing between its
                // construction and its write touches it. Since deregisterService returns nothing,
                // the reply body is the same for every call that gets here.
                EmptyArgs result = new EmptyArgs(4);
                ((DeviceRegistry) handler).deregisterService(description);
                oProt.G(new g_2("deregisterService",(byte)2, asid));
                result.write(oProt);
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("registerCallback")) {
                RegisterCallbackArgs args = new RegisterCallbackArgs();
                args.read(iProt);
                iProt.p();
                // All five decoded fields are passed through as RegisterCallbackArgs holds them.
                // As with registerService, only a non-null RegistrarListener produces a success
                // field in the reply.
                RegistrarListener result = ((DeviceRegistry) handler).registerCallback(args.callback, args.serviceId, args.clientId, args.timeout, args.flags);
                oProt.G(new g_2("registerCallback",(byte)2, asid));
                oProt.J();
                if (result != null) {
                    oProt.w(CallbackResultFields.REGISTER_CALLBACK_SUCCESS);
                    result.write(oProt);
                    oProt.x();
                }
                oProt.y();
                oProt.K();
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("deregisterCallback")) {
                // Same field-1 loop as deregisterService, here expecting a struct with type code
                // 12, which RegistrarListener decodes itself.
                iProt.t();
                RegistrarListener listener = null;
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        a_2.u(iProt, type);
                    } else if (type == 12) {
                        listener = new RegistrarListener();
                        listener.read(iProt);
                    } else {
                        a_2.u(iProt, type);
                    }
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                EmptyReply result = new EmptyReply(2);
                ((DeviceRegistry) handler).deregisterCallback(listener);
                oProt.G(new g_2("deregisterCallback",(byte)2, asid));
                result.write(oProt);
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("getLocalRegisteredServices")) {
                // No arguments are expected, so an EmptyArgs instance is created only for its
                // read. That read consumes whatever argument struct the caller sent, before
                // iProt.p().
                new EmptyArgs(5).read(iProt);
                iProt.p();
                List<ServiceDescription> result = ((DeviceRegistry) handler).getLocalRegisteredServices();
                oProt.G(new g_2("getLocalRegisteredServices",(byte)2, asid));
                oProt.J();
                if (result != null) {
                    oProt.w(LocalResultFields.LOCAL_SERVICES_SUCCESS);
                    // The list header gives element type 12 and the count before the elements. For
                    // a result of 3 services the header says 3 and exactly three write calls
                    // follow. An empty list still writes the success field with a count of 0,
                    // unlike a null result, which leaves the field out.
                    oProt.C(new e_2((byte) 12, result.size()));
                    for (ServiceDescription description : result) {
                        description.write(oProt);
                    }
                    oProt.D();
                    oProt.x();
                }
                oProt.y();
                oProt.K();
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("search")) {
                SearchArgs args = new SearchArgs();
                args.read(iProt);
                iProt.p();
                // search returns nothing, so the reply body is fixed before the call. explorers
                // and timeout reach the handler exactly as SearchArgs decoded them.
                EmptyArgs result = new EmptyArgs(6);
                ((DeviceRegistry) handler).search(args.explorers, args.timeout);
                oProt.G(new g_2("search",(byte)2, asid));
                result.write(oProt);
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("searchAll")) {
                SearchAllArgs args = new SearchAllArgs();
                args.read(iProt);
                iProt.p();
                // Same shape as search, with the decoded filter passed first. The reply body does
                // not depend on what searchAll does.
                EmptyResult result = new EmptyResult(5);
                ((DeviceRegistry) handler).searchAll(args.filter, args.explorers, args.timeout);
                oProt.G(new g_2("searchAll",(byte)2, asid));
                result.write(oProt);
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("cancelSearch")) {
                iProt.t();
                // Null means field 1 never arrived with type code 15. A list header with a count
                // of 0 instead yields an empty, non-null list, so cancelSearch can receive either
                // null or an empty list.
                ArrayList<String> explorers = null;
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        a_2.u(iProt, type);
                    } else if (type == 15) {
                        // List of strings
                        e_2 header = iProt.k();
                        explorers = new ArrayList<>();
                        // header.b is the element count. A header of 3 makes three iProt.s()
                        // calls, each added in arrival order. A count of 0 or less reads no
                        // strings.
                        for (int i = 0; i < header.b; i++) {
                            explorers.add(iProt.s());
                        }
                        iProt.l();
                    } else {
                        a_2.u(iProt, type);
                    }
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                EmptyResult result = new EmptyResult(2);
                ((DeviceRegistry) handler).cancelSearch(explorers);
                oProt.G(new g_2("cancelSearch",(byte)2, asid));
                result.write(oProt);
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("addRegistrarListener")) {
                iProt.t();
                // Same RegistrarListener loop as deregisterCallback and removeRegistrarListener. A
                // change to how this argument is read must stay consistent across all three
                // branches.
                RegistrarListener listener = null;
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        a_2.u(iProt, type);
                    } else if (type == 12) {
                        listener = new RegistrarListener();
                        listener.read(iProt);
                    } else {
                        a_2.u(iProt, type);
                    }
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                // Like the other void calls, the reply body is fixed. Only the listener, or null
                // if field 1 was missing, varies what the handler receives.
                EmptyReply result = new EmptyReply(1);
                ((DeviceRegistry) handler).addRegistrarListener(listener);
                oProt.G(new g_2("addRegistrarListener",(byte)2, asid));
                result.write(oProt);
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("removeRegistrarListener")) {
                iProt.t();
                RegistrarListener listener = null;
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        a_2.u(iProt, type);
                    } else if (type == 12) {
                        listener = new RegistrarListener();
                        listener.read(iProt);
                    } else {
                        a_2.u(iProt, type);
                    }
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                EmptyReply result = new EmptyReply(4);
                ((DeviceRegistry) handler).removeRegistrarListener(listener);
                oProt.G(new g_2("removeRegistrarListener",(byte)2, asid));
                result.write(oProt);
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("getKnownDevices")) {
                iProt.t();
                // A missing or wrongly typed filter field leaves filter null, and getKnownDevices
                // receives it as is. getFilteredServices below follows the same rule.
                DeviceFilter filter = null;
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        a_2.u(iProt, type);
                    } else if (type == 12) {
                        filter = new DeviceFilter();
                        filter.read(iProt);
                    } else {
                        a_2.u(iProt, type);
                    }
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                List<Device> result = ((DeviceRegistry) handler).getKnownDevices(filter);
                oProt.G(new g_2("getKnownDevices",(byte)2, asid));
                oProt.J();
                // Same null-versus-empty rule as getLocalRegisteredServices: only a non-null list
                // writes KNOWN_DEVICES_SUCCESS, followed by a count and each Device.
                if (result != null) {
                    oProt.w(ServiceResultFields.KNOWN_DEVICES_SUCCESS);
                    oProt.C(new e_2((byte) 12, result.size()));
                    for (Device device : result) {
                        device.write(oProt);
                    }
                    oProt.D();
                    oProt.x();
                }
                oProt.y();
                oProt.K();
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("verifyConnectivity")) {
                VerifyConnectivityArgs args = new VerifyConnectivityArgs();
                args.read(iProt);
                iProt.p();
                // verifyConnectivity's outcome is not reported back. The reply body is the same
                // whether or not the handler succeeds without throwing.
                EmptyReply result = new EmptyReply(5);
                ((DeviceRegistry) handler).verifyConnectivity(args.deviceId);
                oProt.G(new g_2("verifyConnectivity",(byte)2, asid));
                result.write(oProt);
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("getFilteredServices")) {
                iProt.t();
                DeviceFilter filter = null;
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        a_2.u(iProt, type);
                    } else if (type == 12) {
                        filter = new DeviceFilter();
                        filter.read(iProt);
                    } else {
                        a_2.u(iProt, type);
                    }
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                // The filter decoded above, possibly null, is passed unchanged. The list reply
                // below follows the same header, elements and D() order as the other list
                // branches.
                List<ServiceDescription> result = ((DeviceRegistry) handler).getFilteredServices(filter);
                oProt.G(new g_2("getFilteredServices",(byte)2, asid));
                oProt.J();
                if (result != null) {
                    oProt.w(FilterResultFields.FILTERED_SERVICES_SUCCESS);
                    oProt.C(new e_2((byte) 12, result.size()));
                    for (ServiceDescription description : result) {
                        description.write(oProt);
                    }
                    oProt.D();
                    oProt.x();
                }
                oProt.y();
                oProt.K();
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("getAllServices")) {
                // Consumes the empty argument struct through an EmptyPayload instance. The
                // holder's only use here is its read, so the class chosen does not change which
                // handler method runs.
                new EmptyPayload(3).read(iProt);
                iProt.p();
                // Each ExplorerRouteResult writes itself. The list header uses type code 12
                // because every element is a struct.
                List<ExplorerRouteResult> result = ((DeviceRegistry) handler).getAllServices();
                oProt.G(new g_2("getAllServices",(byte)2, asid));
                oProt.J();
                if (result != null) {
                    oProt.w(AllServicesResultFields.ALL_SERVICES_SUCCESS);
                    oProt.C(new e_2((byte) 12, result.size()));
                    for (ExplorerRouteResult entry : result) {
                        entry.write(oProt);
                    }
                    oProt.D();
                    oProt.x();
                }
                oProt.y();
                oProt.K();
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("getServicesByDevice")) {
                iProt.t();
                Device device = null;
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        a_2.u(iProt, type);
                    } else if (type == 12) {
                        device = new Device();
                        device.read(iProt);
                    } else {
                        a_2.u(iProt, type);
                    }
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                // device stays null when field 1 is missing or not a struct, and
                // getServicesByDevice receives that null.
                List<ServiceDescription> result = ((DeviceRegistry) handler).getServicesByDevice(device);
                oProt.G(new g_2("getServicesByDevice",(byte)2, asid));
                oProt.J();
                if (result != null) {
                    oProt.w(DeviceResultFields.SERVICES_BY_DEVICE_SUCCESS);
                    oProt.C(new e_2((byte) 12, result.size()));
                    for (ServiceDescription description : result) {
                        description.write(oProt);
                    }
                    oProt.D();
                    oProt.x();
                }
                oProt.y();
                oProt.K();
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("getDevice")) {
                iProt.t();
                // Type code 11 on field 1 is read as a string through iProt.s(). Any other type on
                // field 1, or no field 1 at all, leaves id null.
                String id = null;
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        a_2.u(iProt, type);
                    } else if (type == 11) {
                        id = iProt.s();
                    } else {
                        a_2.u(iProt, type);
                    }
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                // A single struct result is written directly under DEVICE_SUCCESS, with no list
                // header, unlike the list-returning branches.
                Device result = ((DeviceRegistry) handler).getDevice(id);
                oProt.G(new g_2("getDevice",(byte)2, asid));
                oProt.J();
                if (result != null) {
                    oProt.w(DeviceResultFields.DEVICE_SUCCESS);
                    result.write(oProt);
                    oProt.x();
                }
                oProt.y();
                oProt.K();
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("getDevicesAndAllExplorerRoutes")) {
                // Consumes the empty argument struct through an EmptyResult instance; only its
                // read is used.
                new EmptyResult(4).read(iProt);
                iProt.p();
                List<ExplorerRouteResult> result = ((DeviceRegistry) handler).getDevicesAndAllExplorerRoutes();
                oProt.G(new g_2("getDevicesAndAllExplorerRoutes",(byte)2, asid));
                oProt.J();
                if (result != null) {
                    oProt.w(RouteResultFields.EXPLORER_ROUTES_SUCCESS);
                    oProt.C(new e_2((byte) 12, result.size()));
                    for (ExplorerRouteResult entry : result) {
                        entry.write(oProt);
                    }
                    oProt.D();
                    oProt.x();
                }
                oProt.y();
                oProt.K();
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("getConnectionInfo")) {
                iProt.t();
                // Same string-argument loop as getDevice. getConnectionInfo and getConnectionInfo2
                // differ only in the handler method called and the success field constant written.
                String id = null;
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        a_2.u(iProt, type);
                    } else if (type == 11) {
                        id = iProt.s();
                    } else {
                        a_2.u(iProt, type);
                    }
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                // A null ConnectionInfo leaves the reply struct with no fields, as in every other
                // value-returning branch.
                ConnectionInfo result = ((DeviceRegistry) handler).getConnectionInfo(id);
                oProt.G(new g_2("getConnectionInfo",(byte)2, asid));
                oProt.J();
                if (result != null) {
                    oProt.w(LocalResultFields.CONNECTION_INFO_SUCCESS);
                    result.write(oProt);
                    oProt.x();
                }
                oProt.y();
                oProt.K();
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("getConnectionInfo2")) {
                iProt.t();
                String id = null;
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        a_2.u(iProt, type);
                    } else if (type == 11) {
                        id = iProt.s();
                    } else {
                        a_2.u(iProt, type);
                    }
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                // Separate from getConnectionInfo: it calls getConnectionInfo2 and reports success
                // under a different field constant from ConnectionResultFields.
                ConnectionInfo result = ((DeviceRegistry) handler).getConnectionInfo2(id);
                oProt.G(new g_2("getConnectionInfo2",(byte)2, asid));
                oProt.J();
                if (result != null) {
                    oProt.w(ConnectionResultFields.CONNECTION_INFO2_SUCCESS);
                    result.write(oProt);
                    oProt.x();
                }
                oProt.y();
                oProt.K();
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("clearDiscoveredCache")) {
                // The empty argument struct is consumed through an EmptyArgs instance. The reply
                // body is a fixed EmptyPayload, since clearDiscoveredCache returns nothing.
                new EmptyArgs(3).read(iProt);
                iProt.p();
                EmptyPayload result = new EmptyPayload(2);
                ((DeviceRegistry) handler).clearDiscoveredCache();
                oProt.G(new g_2("clearDiscoveredCache",(byte)2, asid));
                result.write(oProt);
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("getAvailableExplorers")) {
                new EmptyReply(3).read(iProt);
                iProt.p();
                List<String> result = ((DeviceRegistry) handler).getAvailableExplorers();
                oProt.G(new g_2("getAvailableExplorers",(byte)2, asid));
                oProt.J();
                if (result != null) {
                    oProt.w(CallbackResultFields.AVAILABLE_EXPLORERS_SUCCESS);
                    oProt.C(new e_2((byte) 11, result.size()));
                    for (String explorer : result) {
                        oProt.I(explorer);
                    }
                    oProt.D();
                    oProt.x();
                }
                oProt.y();
                oProt.K();
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("setDiscoverable")) {
                SetDiscoverableArgs args = new SetDiscoverableArgs();
                args.read(iProt);
                iProt.p();
                EmptyPayload result = new EmptyPayload(5);
                ((DeviceRegistry) handler).setDiscoverable(args.explorers, args.timeout, args.discoverable);
                oProt.G(new g_2("setDiscoverable",(byte)2, asid));
                result.write(oProt);
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("registerDataExporter")) {
                RegisterDataExporterArgs args = new RegisterDataExporterArgs();
                args.read(iProt);
                iProt.p();
                EmptyPayload result = new EmptyPayload(4);
                ((DeviceRegistry) handler).registerDataExporter(args.description, args.exporter);
                oProt.G(new g_2("registerDataExporter",(byte)2, asid));
                result.write(oProt);
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("deregisterDataExporter")) {
                iProt.t();
                // Same struct loop as deregisterService, so a missing field 1 passes null to
                // deregisterDataExporter.
                ServiceDescription description = null;
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        a_2.u(iProt, type);
                    } else if (type == 12) {
                        description = new ServiceDescription();
                        description.read(iProt);
                    } else {
                        a_2.u(iProt, type);
                    }
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                EmptyResult result = new EmptyResult(3);
                ((DeviceRegistry) handler).deregisterDataExporter(description);
                oProt.G(new g_2("deregisterDataExporter",(byte)2, asid));
                result.write(oProt);
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("whisperlinkConsumerInit")) {
                iProt.t();
                String id = null;
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        a_2.u(iProt, type);
                    } else if (type == 11) {
                        id = iProt.s();
                    } else {
                        a_2.u(iProt, type);
                    }
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                // The reply body is fixed before whisperlinkConsumerInit runs. The id read above,
                // possibly null, is its only input.
                EmptyResult result = new EmptyResult(6);
                ((DeviceRegistry) handler).whisperlinkConsumerInit(id);
                oProt.G(new g_2("whisperlinkConsumerInit",(byte)2, asid));
                result.write(oProt);
                oProt.H();
                oProt.a().c();
                return true;
            }
            if(true == msg.a.equals("getAppId")) {
                iProt.t();
                String id = null;
                while (true) {
                    c_2 field = iProt.f();
                    byte type = field.a;
                    if (type == 0) {
                        break;
                    }
                    if (field.b != 1) {
                        a_2.u(iProt, type);
                    } else if (type == 11) {
                        id = iProt.s();
                    } else {
                        a_2.u(iProt, type);
                    }
                    iProt.g();
                }
                iProt.u();
                iProt.p();
                String result = ((DeviceRegistry) handler).getAppId(id);
                oProt.G(new g_2("getAppId",(byte)2, asid));
                oProt.J();
                // A null app id writes no APP_ID_SUCCESS field, leaving the reply struct empty. A
                // non-null id is written as a string through oProt.I.
                if (result != null) {
                    oProt.w(RouteResultFields.APP_ID_SUCCESS);
                    oProt.I(result);
                    oProt.x();
                }
                oProt.y();
                oProt.K();
                oProt.H();
                oProt.a().c();
                return true;
            }
            // Unknown method: skip the argument struct and answer with an exception message
            a_2.u(iProt, (byte) 12);
            iProt.p();
            // Built with code 1 and the unmatched name. The header below uses type code 3 with
            // msg.c, so the caller gets this error payload instead of a normal body. The method
            // still returns true through the final return after the try.
            b_2 x = new b_2(1, "Invalid method name: '"+msg.a+"'");
            oProt.G(new g_2(msg.a, (byte) 3, msg.c));
            x.b(oProt);
            oProt.H();
            oProt.a().c();
        }catch(i_2 ex) {
            // iProt.p() is called on this path too, as on every other path before output,
            // including when the throw interrupted argument reading.
            iProt.p();
            b_2 x = new b_2(7, ex.getMessage());
            oProt.G(new g_2(msg.a, (byte) 3, asid));
            x.b(oProt);
            oProt.H();
            oProt.a().c();
            return false;
        }
        // Reached only on the unknown-method path, because every matched branch returns from
        // inside the try.
        return true;
    }

    /**
     * Entry point for one incoming message. Kind 1 hands both protocol objects to
     * handleMethodCall. Any other kind reads the header here and serves only onStatusChanged, with
     * the handler cast to StatusListener. Returns false only when an i_2 was caught.
     */
    @Override
    public final boolean d(h_2 iProt, h_2 oProt) throws IOException, nm.f {
        switch (kind) {
            case 1: {
                return handleMethodCall(iProt,oProt);
            }
            default: {
                g_2 msg = iProt.o();
                int asid = msg.c;
                try {
                    // A matched onStatusChanged call writes nothing to oProt: after the listener
                    // runs, control goes straight to return true.
                    boolean matched = msg.a.equals("onStatusChanged");
                    if (matched) {
                        StatusChangedArgs args = new StatusChangedArgs();
                        args.read(iProt);
                        iProt.p();
                        StatusListener handler = (StatusListener)this.handler;
                        // The listener receives source, status and time exactly as
                        // StatusChangedArgs decoded them. An i_2 thrown from it is caught below
                        // and answered with code 7.
                        handler.onStatusChanged(args.source, args.status, args.time);
                    } else {
                        // Unknown names get the same error reply as in handleMethodCall: code 1
                        // with the name, under message type code 3. This path still returns true.
                        a_2.u(iProt, (byte) 12);
                        iProt.p();
                        b_2 x = new b_2(1, "Invalid method name: '"+msg.a+"'");
                        oProt.G(new g_2(msg.a, (byte) 3, msg.c));
                        x.b(oProt);
                        oProt.H();
                        oProt.a.c();
                    }
                } catch (i_2 ex) {
                    // As in handleMethodCall, iProt.p() comes before the error header, and the
                    // exception's message becomes the b_2 text.
                    iProt.p();
                    b_2 x = new b_2(7, ex.getMessage());
                    oProt.G(new g_2(msg.a, (byte) 3, asid));
                    x.b(oProt);
                    oProt.H();
                    oProt.a.c();
                    return false;
                }
                return true;
            }
        }
    }

    // Kinds built without a handler hold a collection in the handler slot instead
    public ServiceProcessor(int kind) {
        // Examples: kind 3 stores a new HashMap, kind 4 a new ArrayList, and any other value,
        // including 1 or 0, a new SparseArray. kind is not range-checked, so every value not equal
        // to 3 or 4 falls through to the SparseArray.
        this.kind = kind;
        if (kind != 3) {
            if (kind != 4) {
                handler = new SparseArray<>();
                return;
            }
            handler = new ArrayList<>();
            return;
        }
        handler = new HashMap<>();
    }
}
