/*
 * Holds one device record in public fields and converts it to and from a field-tagged stream
 * through a Protocol. read walks the stream one field at a time, dispatching on each field id and
 * checking its type code, and builds the nested ExInfo, ExInfoExtra and Route values inline. write
 * emits the same ids in ascending order and closes every struct with a stop field. The isSet flags
 * record whether the two int fields hold a value. write, toString, hashCode and equalsDevice
 * consult the second flag, so extProtocolVersion only counts once its setter or read has flagged
 * it.
 */
package app.device3;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import core.HashBuilder;
import core.SerializationException;
import protocol.FieldHeader;
import protocol.MapHeader;
import protocol.Protocol;
import util.IntentUtil;

/**
 * Fields are public, and read and write assign them directly. Callers can set them without the
 * setters, but only the setters, read and the copy constructor maintain isSet.
 */
public final class Device implements Serializable {
    /**
     * Field id 1. A null value means the field is absent, and write then leaves it out of the
     * stream entirely.
     */
    public String friendlyName;
    public String uuid;
    /**
     * Field id 3. Unlike every other field, write emits it on each call, so a device that never
     * had a type assigned sends 0.
     */
    public int deviceType;
    /**
     * Field id 4: a nested struct with six optional strings and an optional extra struct. Each
     * time field 4 arrives with type 12, read replaces it with a new ExInfo.
     */
    public ExInfo exInfo;
    /**
     * Field id 5, keyed by string. When it is null, no routes field is written. An empty map is
     * still written with a count of 0 and reads back as an empty map, so the two states stay
     * distinct.
     */
    public Map<String,app.device3.Route> routes;
    public String accountHint;
    public String familyHint;
    public String cdsId;
    /**
     * Field id 9. It is only written, printed, hashed and compared when isSet[1] is true.
     * Assigning it directly, without setExtProtocolVersion, leaves it out of all four.
     */
    public int extProtocolVersion;

    /**
     * Each header pairs a wire type code with the field id that read switches on. For example,
     * ROUTES_DESC is type 13 with id 5, and case 5 in read accepts only a type 13 field, which it
     * reads as a map. The codes here must match the ones read checks, or the written fields are
     * handed to skip on the way back in.
     */
    public static final FieldHeader FRIENDLY_NAME_DESC = new FieldHeader((byte)11, (short)1);
    public static final FieldHeader UUID_DESC = new FieldHeader((byte)11, (short)2);
    public static final FieldHeader DEVICE_TYPE_DESC = new FieldHeader((byte)8, (short)3);
    public static final FieldHeader EX_INFO_DESC = new FieldHeader((byte)12, (short)4);
    public static final FieldHeader ROUTES_DESC = new FieldHeader((byte)13, (short)5);
    public static final FieldHeader ACCOUNT_HINT_DESC = new FieldHeader((byte)11, (short)6);
    public static final FieldHeader FAMILY_HINT_DESC = new FieldHeader((byte)11, (short)7);
    public static final FieldHeader CDS_ID_DESC = new FieldHeader((byte)11, (short)8);
    public static final FieldHeader EXT_PROTOCOL_VERSION_DESC = new FieldHeader((byte)8, (short)9);


    // isSet[0]: deviceType, isSet[1]: extProtocolVersion
    public final boolean[] isSet = new boolean[2];

    /**
     * Leaves every reference field null, both ints 0 and both isSet flags false. write on a fresh
     * Device therefore emits only deviceType 0 followed by the stop field. The flags are the only
     * record of whether an int was supplied, and the copy constructor carries them over.
     */
    public Device() {
    }

    /**
     * Marks isSet[0]. write sends deviceType without consulting that flag.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        isSet[0] = true;
    }

    /**
     * Setting isSet[1] here is what makes write, toString, hashCode and equalsDevice take
     * extProtocolVersion into account.
     */
    public void setExtProtocolVersion(int extProtocolVersion) {
        this.extProtocolVersion = extProtocolVersion;
        isSet[1] = true;
    }

    /**
     * Returns 0 both when the map was never created and when it exists but is empty.
     */
    public int routeCount() {
        return (this.routes == null) ? 0 : this.routes.size();
    }

    /**
     * The value comes first and the key second. The map is created on first use. An entry with the
     * same key is replaced, and HashMap accepts a null key or value.
     */
    public void putRoute(app.device3.Route val, String key) {
        if (this.routes == null) {
            this.routes = new HashMap<String,app.device3.Route>();
        }
        this.routes.put(key, val);
    }

    /**
     * Fills this object from iprot, which must be positioned at the start of a Device struct.
     * Fields may arrive in any order, and a repeated id overwrites the earlier value. A known id
     * with an unexpected type, or an unknown id, goes to IntentUtil.skip with its actual type and
     * leaves the field unchanged. Fields missing from the stream keep whatever value this object
     * already held. A negative map count throws IOException, and protocol calls may throw
     * SerializationException.
     */
    public void read( Protocol iprot) throws IOException, SerializationException {
        iprot.readStructBegin();
        while (true) {
            // A header of type 0 carries no field and ends this struct's loop. Any other type
            // means a field body follows.
            FieldHeader schemeField = iprot.readFieldBegin();
            if (schemeField.type == (byte)0) { 
                break;
            }
            switch (schemeField.id) {
                case 1: 
                    if (schemeField.type == (byte)11) {
                        this.friendlyName = iprot.readString();
                    }
                    else {
                        // A string id that arrives with another type is passed to skip, and
                        // friendlyName keeps its previous value.
                        IntentUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2: 
                    if (schemeField.type == (byte)11) {
                        this.uuid = iprot.readString();
                    }
                    else {
                        IntentUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 3: 
                    if (schemeField.type == (byte)8) {
                        this.deviceType = iprot.readI32();
                        // Mirrors setDeviceType, so a value from the stream is flagged the same
                        // way as one set in code.
                        this.isSet[0] = true;
                    }
                    else {
                        IntentUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 4: 
                    // A new ExInfo is created before its fields are read. Any exInfo this object
                    // held earlier is dropped, not merged.
                    if (schemeField.type == (byte)12) {
                        this.exInfo = new ExInfo();
                        // The nested struct has its own begin/end pair and its own loop that ends
                        // on type 0. The readFieldEnd after each inner field and the readStructEnd
                        // after the loop pair with the calls in write.
                        iprot.readStructBegin();
                        while (true) {
                            FieldHeader exInfoField = iprot.readFieldBegin();
                            if (exInfoField.type == (byte)0) {
                                break;
                            }
                            switch (exInfoField.id) {
                                case 1:
                                    if (exInfoField.type == (byte)11) {
                                        this.exInfo.value1 = iprot.readString();
                                    }
                                    else {
                                        IntentUtil.skip(iprot, exInfoField.type);
                                    }
                                    break;
                                case 2:
                                    if (exInfoField.type == (byte)11) {
                                        this.exInfo.value2 = iprot.readString();
                                    }
                                    else {
                                        IntentUtil.skip(iprot, exInfoField.type);
                                    }
                                    break;
                                case 3:
                                    if (exInfoField.type == (byte)11) {
                                        this.exInfo.value3 = iprot.readString();
                                    }
                                    else {
                                        IntentUtil.skip(iprot, exInfoField.type);
                                    }
                                    break;
                                case 4:
                                    if (exInfoField.type == (byte)11) {
                                        this.exInfo.value4 = iprot.readString();
                                    }
                                    else {
                                        IntentUtil.skip(iprot, exInfoField.type);
                                    }
                                    break;
                                case 5:
                                    if (exInfoField.type == (byte)11) {
                                        this.exInfo.value5 = iprot.readString();
                                    }
                                    else {
                                        IntentUtil.skip(iprot, exInfoField.type);
                                    }
                                    break;
                                case 6:
                                    if (exInfoField.type == (byte)11) {
                                        this.exInfo.value6 = iprot.readString();
                                    }
                                    else {
                                        IntentUtil.skip(iprot, exInfoField.type);
                                    }
                                    break;
                                case 7:
                                    if (exInfoField.type == (byte)12) {
                                        // extra is attached to exInfo before its fields are read.
                                        // If a read below throws, exInfo.extra stays attached with
                                        // only the fields read so far.
                                        ExInfoExtra extra = new ExInfoExtra();
                                        this.exInfo.extra = extra;
                                        iprot.readStructBegin();
                                        while (true) {
                                            FieldHeader extraField = iprot.readFieldBegin();
                                            if (extraField.type == (byte)0) {
                                                break;
                                            }
                                            switch (extraField.id) {
                                                case 1:
                                                    // Type 6 is the code this side reads with readI16,
                                                    // and write sends the same field with writeI16.
                                                    if (extraField.type == (byte)6) {
                                                        extra.value = iprot.readI16();
                                                        // Flags the extra struct's value as read, in its own
                                                        // isSet array.
                                                        extra.isSet[0] = true;
                                                    }
                                                    else {
                                                        IntentUtil.skip(iprot, extraField.type);
                                                    }
                                                    break;
                                                case 2:
                                                    if (extraField.type == (byte)13) {
                                                        MapHeader entriesHeader = iprot.readMapBegin();
                                                        // A negative count is rejected before any allocation
                                                        // or looping. A count of 0 yields an empty, non-null
                                                        // map.
                                                        if (entriesHeader.size < 0) {
                                                            throw new IOException("Negative map size: " + entriesHeader.size);
                                                        }
                                                        extra.entries = new HashMap<String,String>();
                                                        // Each entry is read as a key string, then a value
                                                        // string, without consulting the element types in
                                                        // the header. A key repeated in the stream keeps its
                                                        // last value: size 2 with entries (a,1) and (a,2)
                                                        // leaves one entry, a=2.
                                                        for (int i = 0; i < entriesHeader.size; i++) {
                                                            String entryKey = iprot.readString();
                                                            String entryValue = iprot.readString();
                                                            extra.entries.put(entryKey, entryValue);
                                                        }
                                                        iprot.readMapEnd();
                                                    }
                                                    else {
                                                        IntentUtil.skip(iprot, extraField.type);
                                                    }
                                                    break;
                                                default:
                                                    IntentUtil.skip(iprot, extraField.type);
                                            }
                                            // Runs after every inner field, including skipped
                                            // ones, so each field header read above is followed by
                                            // readFieldEnd.
                                            iprot.readFieldEnd();
                                        }
                                        iprot.readStructEnd();
                                    }
                                    else {
                                        IntentUtil.skip(iprot, exInfoField.type);
                                    }
                                    break;
                                default:
                                    IntentUtil.skip(iprot, exInfoField.type);
                            }
                            iprot.readFieldEnd();
                        }
                        iprot.readStructEnd();
                    }
                    else {
                        IntentUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 5: 
                    if (schemeField.type == (byte)13) {
                        // Uses the same negative-count guard as the extra entries. The new HashMap
                        // below replaces any routes already present, including ones added through
                        // putRoute.
                        MapHeader _map0 = iprot.readMapBegin();
                        if (_map0.size < 0) {
                            throw new IOException("Negative map size: " + _map0.size);
                        }
                        this.routes = new HashMap<String,app.device3.Route>();
                        for (int _i1 = 0; _i1 < _map0.size; ++_i1)
                        {
                            String _key2;
                            app.device3.Route _val3;
                            // Each map entry is a string key followed by a Route struct, read
                            // inline with its own loop that ends on type 0.
                            _key2 = iprot.readString();
                            _val3 = new app.device3.Route();
                            iprot.readStructBegin();
                            while (true) {
                                FieldHeader routeField = iprot.readFieldBegin();
                                if (routeField.type == (byte)0) {
                                    break;
                                }
                                switch (routeField.id) {
                                    case 1:
                                        if (routeField.type == (byte)11) {
                                            _val3.ipv4 = iprot.readString();
                                        }
                                        else {
                                            IntentUtil.skip(iprot, routeField.type);
                                        }
                                        break;
                                    case 2:
                                        if (routeField.type == (byte)11) {
                                            _val3.ipv6 = iprot.readString();
                                        }
                                        else {
                                            IntentUtil.skip(iprot, routeField.type);
                                        }
                                        break;
                                    case 3:
                                        if (routeField.type == (byte)11) {
                                            _val3.hardwareAddress = iprot.readString();
                                        }
                                        else {
                                            IntentUtil.skip(iprot, routeField.type);
                                        }
                                        break;
                                    case 4:
                                        if (routeField.type == (byte)11) {
                                            _val3.uri = iprot.readString();
                                        }
                                        else {
                                            IntentUtil.skip(iprot, routeField.type);
                                        }
                                        break;
                                    case 5:
                                        if (routeField.type == (byte)8) {
                                            _val3.unsecurePort = iprot.readI32();
                                            // Port flags are set only when the field arrives with
                                            // type 8. This lets write send a port of 0 that was
                                            // present and omit one that was absent.
                                            _val3.isSet[0] = true;
                                        }
                                        else {
                                            IntentUtil.skip(iprot, routeField.type);
                                        }
                                        break;
                                    case 6:
                                        if (routeField.type == (byte)8) {
                                            _val3.securePort = iprot.readI32();
                                            _val3.isSet[1] = true;
                                        }
                                        else {
                                            IntentUtil.skip(iprot, routeField.type);
                                        }
                                        break;
                                    default:
                                        IntentUtil.skip(iprot, routeField.type);
                                }
                                iprot.readFieldEnd();
                            }
                            iprot.readStructEnd();
                            // A key repeated in the stream replaces the Route stored under it. The
                            // final map can therefore hold fewer entries than the header's count.
                            this.routes.put(_key2, _val3);
                        }
                        iprot.readMapEnd();
                    }
                    else {
                        IntentUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 6: 
                    if (schemeField.type == (byte)11) {
                        this.accountHint = iprot.readString();
                    }
                    else {
                        IntentUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 7: 
                    if (schemeField.type == (byte)11) {
                        this.familyHint = iprot.readString();
                    }
                    else {
                        IntentUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 8: 
                    if (schemeField.type == (byte)11) {
                        this.cdsId = iprot.readString();
                    }
                    else {
                        IntentUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 9: 
                    if (schemeField.type == (byte)8) {
                        this.extProtocolVersion = iprot.readI32();
                        // Uses the same flag as setExtProtocolVersion, so a value read from the
                        // stream is written back, hashed and compared.
                        this.isSet[1] = true;
                    }
                    else {
                        IntentUtil.skip(iprot, schemeField.type);
                    }
                    break;
                default:
                    IntentUtil.skip(iprot, schemeField.type);
            }
            iprot.readFieldEnd();
        }
        // Closes the outer struct once the loop has consumed the type-0 header.
        iprot.readStructEnd();
    }

    /**
     * Emits fields in ascending id order. Reference fields are written only when non-null,
     * deviceType always, and extProtocolVersion only when isSet[1] is true. Every struct, nested
     * ones included, ends with writeFieldStop before writeStructEnd, because each loop in read
     * ends only at a type-0 header. Without that stop, the reader would take the following bytes
     * as more fields.
     */
    public void write( Protocol oprot) throws SerializationException {
        oprot.writeStructBegin();
        if (this.friendlyName != null) {
            oprot.writeFieldBegin(FRIENDLY_NAME_DESC);
            oprot.writeString(this.friendlyName);
            oprot.writeFieldEnd();
        }
        if (this.uuid != null) {
            oprot.writeFieldBegin(UUID_DESC);
            oprot.writeString(this.uuid);
            oprot.writeFieldEnd();
        }
        // There is no presence test here, so a Device never given a deviceType still sends 0.
        oprot.writeFieldBegin(DEVICE_TYPE_DESC);
        oprot.writeI32(this.deviceType);
        oprot.writeFieldEnd();
        if (this.exInfo != null) {
            // The ExInfo body is written inline using ExInfo's own descriptors. Their ids must
            // match cases 1 to 7 in read.
            oprot.writeFieldBegin(EX_INFO_DESC);
            ExInfo info = this.exInfo;
            oprot.writeStructBegin();
            if (info.value1 != null) {
                oprot.writeFieldBegin(ExInfo.VALUE1_DESC);
                oprot.writeString(info.value1);
                oprot.writeFieldEnd();
            }
            if (info.value2 != null) {
                oprot.writeFieldBegin(ExInfo.VALUE2_DESC);
                oprot.writeString(info.value2);
                oprot.writeFieldEnd();
            }
            if (info.value3 != null) {
                oprot.writeFieldBegin(ExInfo.VALUE3_DESC);
                oprot.writeString(info.value3);
                oprot.writeFieldEnd();
            }
            if (info.value4 != null) {
                oprot.writeFieldBegin(ExInfo.VALUE4_DESC);
                oprot.writeString(info.value4);
                oprot.writeFieldEnd();
            }
            if (info.value5 != null) {
                oprot.writeFieldBegin(ExInfo.VALUE5_DESC);
                oprot.writeString(info.value5);
                oprot.writeFieldEnd();
            }
            if (info.value6 != null) {
                oprot.writeFieldBegin(ExInfo.VALUE6_DESC);
                oprot.writeString(info.value6);
                oprot.writeFieldEnd();
            }
            if (info.extra != null) {
                oprot.writeFieldBegin(ExInfo.EXTRA_DESC);
                ExInfoExtra extra = info.extra;
                oprot.writeStructBegin();
                // value is written whenever extra exists, without checking extra.isSet[0], so a
                // value that was never read goes out as 0.
                oprot.writeFieldBegin(ExInfoExtra.VALUE_DESC);
                oprot.writeI16(extra.value);
                oprot.writeFieldEnd();
                if (extra.entries != null) {
                    oprot.writeFieldBegin(ExInfoExtra.ENTRIES_DESC);
                    // The count comes from size() before iterating, and read loops exactly that
                    // many times, so the map must not change while this runs. Both element types
                    // are given as 11, matching the readString calls on the read side.
                    oprot.writeMapBegin(new MapHeader((byte)11, (byte)11, extra.entries.size()));
                    for (Map.Entry<String,String> entry : extra.entries.entrySet()) {
                        oprot.writeString(entry.getKey());
                        oprot.writeString(entry.getValue());
                    }
                    oprot.writeMapEnd();
                    oprot.writeFieldEnd();
                }
                // First the stop and struct end for ExInfoExtra, then the end of the extra field
                // inside ExInfo.
                oprot.writeFieldStop();
                oprot.writeStructEnd();
                oprot.writeFieldEnd();
            }
            // The stop and struct end for ExInfo, then the end of field 4 itself.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
            oprot.writeFieldEnd();
        }
        if (this.routes != null) {
            oprot.writeFieldBegin(ROUTES_DESC);
            // Key type 11 and value type 12 match string keys and struct values. HashMap iteration
            // decides the order in which routes are written, and read does not depend on that
            // order.
            oprot.writeMapBegin(new MapHeader((byte)11, (byte)12, this.routes.size()));
            for (Map.Entry<String,app.device3.Route> _iter5 : this.routes.entrySet()) {
                oprot.writeString(_iter5.getKey());
                app.device3.Route route = _iter5.getValue();
                oprot.writeStructBegin();
                if (route.ipv4 != null) {
                    oprot.writeFieldBegin(app.device3.Route.IPV4_DESC);
                    oprot.writeString(route.ipv4);
                    oprot.writeFieldEnd();
                }
                if (route.ipv6 != null) {
                    oprot.writeFieldBegin(app.device3.Route.IPV6_DESC);
                    oprot.writeString(route.ipv6);
                    oprot.writeFieldEnd();
                }
                if (route.hardwareAddress != null) {
                    oprot.writeFieldBegin(app.device3.Route.HARDWARE_ADDRESS_DESC);
                    oprot.writeString(route.hardwareAddress);
                    oprot.writeFieldEnd();
                }
                if (route.uri != null) {
                    oprot.writeFieldBegin(app.device3.Route.URI_DESC);
                    oprot.writeString(route.uri);
                    oprot.writeFieldEnd();
                }
                // Ports are guarded by the Route's own flags, not by their value, so a port
                // explicitly set to 0 is still written.
                if (route.isSet[0]) {
                    oprot.writeFieldBegin(app.device3.Route.UNSECURE_PORT_DESC);
                    oprot.writeI32(route.unsecurePort);
                    oprot.writeFieldEnd();
                }
                if (route.isSet[1]) {
                    oprot.writeFieldBegin(app.device3.Route.SECURE_PORT_DESC);
                    oprot.writeI32(route.securePort);
                    oprot.writeFieldEnd();
                }
                // Each Route struct gets its own stop, so the per-route loop in read ends.
                oprot.writeFieldStop();
                oprot.writeStructEnd();
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        if (this.accountHint != null) {
            oprot.writeFieldBegin(ACCOUNT_HINT_DESC);
            oprot.writeString(this.accountHint);
            oprot.writeFieldEnd();
        }
        if (this.familyHint != null) {
            oprot.writeFieldBegin(FAMILY_HINT_DESC);
            oprot.writeString(this.familyHint);
            oprot.writeFieldEnd();
        }
        if (this.cdsId != null) {
            oprot.writeFieldBegin(CDS_ID_DESC);
            oprot.writeString(this.cdsId);
            oprot.writeFieldEnd();
        }
        if (this.isSet[1]) {
            oprot.writeFieldBegin(EXT_PROTOCOL_VERSION_DESC);
            oprot.writeI32(this.extProtocolVersion);
            oprot.writeFieldEnd();
        }
        // The outer stop ends the Device struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Builds text of the form Device(...). friendlyName, uuid and deviceType always appear, with
     * null printed as the word null. The other fields are appended only when non-null, or for
     * extProtocolVersion only when isSet[1] is true. For example, a new Device given uuid u prints
     * Device(friendlyName:null, uuid:u, deviceType:0). exInfo and routes are rendered by their own
     * toString.
     */
    @Override
    public String toString() {
        StringBuffer sb1 = new StringBuffer("Device(");
        sb1.append("friendlyName:");
        if (this.friendlyName == null) {
            sb1.append("null");
        }
        else {
            sb1.append(this.friendlyName);
        }
        sb1.append(", ");
        sb1.append("uuid:");
        if (this.uuid == null) {
            sb1.append("null");
        }
        else {
            sb1.append(this.uuid);
        }
        sb1.append(", ");
        sb1.append("deviceType:");
        sb1.append(this.deviceType);
        if (this.exInfo != null) {
            sb1.append(", ");
            sb1.append("exInfo:");
            if (this.exInfo == null) {
                sb1.append("null");
            }
            else {
                sb1.append(this.exInfo);
            }
        }
        if (this.routes != null) {
            sb1.append(", ");
            sb1.append("routes:");
            if (this.routes == null) {
                sb1.append("null");
            }
            else {
                sb1.append(this.routes);
            }
        }
        if (this.accountHint != null) {
            sb1.append(", ");
            sb1.append("accountHint:");
            if (this.accountHint == null) {
                sb1.append("null");
            }
            else {
                sb1.append(this.accountHint);
            }
        }
        if (this.familyHint != null) {
            sb1.append(", ");
            sb1.append("familyHint:");
            if (this.familyHint == null) {
                sb1.append("null");
            }
            else {
                sb1.append(this.familyHint);
            }
        }
        if (this.cdsId != null) {
            sb1.append(", ");
            sb1.append("cdsId:");
            if (this.cdsId == null) {
                sb1.append("null");
            }
            else {
                sb1.append(this.cdsId);
            }
        }
        if (this.isSet[1]) {
            sb1.append(", ");
            sb1.append("extProtocolVersion:");
            sb1.append(this.extProtocolVersion);
        }
        sb1.append(")");
        return sb1.toString();
    }

    /**
     * Feeds HashBuilder, in field-id order, one presence boolean per field, followed by the value
     * when it is present. Presence uses the same tests as equalsDevice: non-null, always for
     * deviceType, and isSet[1] for extProtocolVersion. A null field adds only false, so it hashes
     * differently from any present value. The result is builder.hash after all nine fields.
     */
    @Override
    public int hashCode() {
        HashBuilder builder = new HashBuilder();
        boolean present_friendlyName = this.friendlyName != null;
        builder.appendBoolean(present_friendlyName);
        if (present_friendlyName) {
            builder.appendObject(this.friendlyName);
        }
        boolean present_uuid = this.uuid != null;
        builder.appendBoolean(present_uuid);
        if (present_uuid) {
            builder.appendObject(this.uuid);
        }
        // deviceType always counts as present, in step with write and equalsDevice.
        boolean present_deviceType = true;
        builder.appendBoolean(present_deviceType);
        if (present_deviceType) {
            builder.appendInt(this.deviceType);
        }
        boolean present_exInfo = this.exInfo != null;
        builder.appendBoolean(present_exInfo);
        if (present_exInfo) {
            builder.appendObject(this.exInfo);
        }
        boolean present_routes = this.routes != null;
        builder.appendBoolean(present_routes);
        if (present_routes) {
            builder.appendObject(this.routes);
        }
        boolean present_accountHint = this.accountHint != null;
        builder.appendBoolean(present_accountHint);
        if (present_accountHint) {
            builder.appendObject(this.accountHint);
        }
        boolean present_familyHint = this.familyHint != null;
        builder.appendBoolean(present_familyHint);
        if (present_familyHint) {
            builder.appendObject(this.familyHint);
        }
        boolean present_cdsId = this.cdsId != null;
        builder.appendBoolean(present_cdsId);
        if (present_cdsId) {
            builder.appendObject(this.cdsId);
        }
        boolean present_extProtocolVersion = this.isSet[1];
        builder.appendBoolean(present_extProtocolVersion);
        if (present_extProtocolVersion) {
            builder.appendInt(this.extProtocolVersion);
        }
        return builder.hash;
    }

    /**
     * Returns false for null and for any object that is not a Device. Otherwise it hands the
     * comparison to equalsDevice.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Device) {
            return equalsDevice((Device)that);
        }
        return false;
    }

    /**
     * Compares fields in id order and returns false at the first difference. For each field, both
     * sides must agree on presence, and when both are present the values must be equal. Two
     * devices whose cdsId is null match on that field, while null against "x" does not. exInfo is
     * compared with equalsExInfo, and routes with Map.equals, which matches entries by key and by
     * the Route values' equals.
     */
    public boolean equalsDevice( Device that) {
        if (that == null) {
            return false;
        }
        boolean this_present_friendlyName = this.friendlyName != null;
        boolean that_present_friendlyName = that.friendlyName != null;
        if (this_present_friendlyName || that_present_friendlyName) {
            if ((!this_present_friendlyName) || (!that_present_friendlyName))  {
                return false;
            }
            if (!this.friendlyName.equals(that.friendlyName)) {
                return false;
            }
        }
        boolean this_present_uuid = this.uuid != null;
        boolean that_present_uuid = that.uuid != null;
        if (this_present_uuid || that_present_uuid) {
            if ((!this_present_uuid) || (!that_present_uuid))  {
                return false;
            }
            if (!this.uuid.equals(that.uuid)) {
                return false;
            }
        }
        // Both flags are fixed to true, so this block only compares the two ints.
        boolean this_present_deviceType = true;
        boolean that_present_deviceType = true;
        if (this_present_deviceType || that_present_deviceType) {
            if ((!this_present_deviceType) || (!that_present_deviceType)) {
                return false;
            }
            if (this.deviceType != that.deviceType) {
                return false;
            }
        }
        boolean this_present_exInfo = this.exInfo != null;
        boolean that_present_exInfo = that.exInfo != null;
        if (this_present_exInfo || that_present_exInfo) {
            if ((!this_present_exInfo) || (!that_present_exInfo))  {
                return false;
            }
            if (!this.exInfo.equalsExInfo(that.exInfo)) {
                return false;
            }
        }
        boolean this_present_routes = this.routes != null;
        boolean that_present_routes = that.routes != null;
        if (this_present_routes || that_present_routes) {
            if ((!this_present_routes) || (!that_present_routes))  {
                return false;
            }
            if (!this.routes.equals(that.routes)) {
                return false;
            }
        }
        boolean this_present_accountHint = this.accountHint != null;
        boolean that_present_accountHint = that.accountHint != null;
        if (this_present_accountHint || that_present_accountHint) {
            if ((!this_present_accountHint) || (!that_present_accountHint))  {
                return false;
            }
            if (!this.accountHint.equals(that.accountHint)) {
                return false;
            }
        }
        boolean this_present_familyHint = this.familyHint != null;
        boolean that_present_familyHint = that.familyHint != null;
        if (this_present_familyHint || that_present_familyHint) {
            if ((!this_present_familyHint) || (!that_present_familyHint))  {
                return false;
            }
            if (!this.familyHint.equals(that.familyHint)) {
                return false;
            }
        }
        boolean this_present_cdsId = this.cdsId != null;
        boolean that_present_cdsId = that.cdsId != null;
        if (this_present_cdsId || that_present_cdsId) {
            if ((!this_present_cdsId) || (!that_present_cdsId))  {
                return false;
            }
            if (!this.cdsId.equals(that.cdsId)) {
                return false;
            }
        }
        // Presence comes from isSet[1]. Two devices that differ only in an extProtocolVersion
        // neither has flagged therefore compare equal.
        boolean this_present_extProtocolVersion = this.isSet[1];
        boolean that_present_extProtocolVersion = that.isSet[1];
        if (this_present_extProtocolVersion || that_present_extProtocolVersion) {
            if ((!this_present_extProtocolVersion) || (!that_present_extProtocolVersion))  {
                return false;
            }
            if (this.extProtocolVersion != that.extProtocolVersion) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a copy of other, which must not be null because the first line dereferences it.
     * Strings and ints are assigned directly. exInfo and each Route are rebuilt through their copy
     * constructors and placed in a new HashMap, so putRoute on either object leaves the other's
     * map unchanged. Fields that are null in other stay null here.
     */
    public Device(Device other) {
        // Copies the flags first, which carries over whether deviceType and extProtocolVersion
        // were set. write, hashCode and equalsDevice depend on that.
        System.arraycopy(other.isSet, 0, this.isSet, 0, other.isSet.length);
        if (other.friendlyName != null) {
            this.friendlyName = other.friendlyName;
        }
        if (other.uuid != null) {
            this.uuid = other.uuid;
        }
        this.deviceType = other.deviceType;
        if (other.exInfo != null) {
            this.exInfo = new ExInfo(other.exInfo);
        }
        if (other.routes != null) {
            Map<String,app.device3.Route> temp0 = new HashMap<String,app.device3.Route>();
            for (Map.Entry<String,app.device3.Route> other_element_1 : other.routes.entrySet()) {
                String other_element0 = other_element_1.getKey();
                app.device3.Route other_element1 = other_element_1.getValue();
                String elem0 = other_element0;
                app.device3.Route elem1 = new app.device3.Route(other_element1);
                temp0.put(elem0,  elem1);
            }
            this.routes = temp0;
        }
        if (other.accountHint != null) {
            this.accountHint = other.accountHint;
        }
        if (other.familyHint != null) {
            this.familyHint = other.familyHint;
        }
        if (other.cdsId != null) {
            this.cdsId = other.cdsId;
        }
        this.extProtocolVersion = other.extProtocolVersion;
    }

}
