/*
 * Describes one route to a device and keeps the presence of each port in isSet. A port of 0 that
 * was never set therefore differs from one set to 0. The setters raise the flags, and equals,
 * hashCode and toString all skip a port whose flag is false. The static helper same gives a
 * null-safe comparison that ExInfo and ExInfoExtra in this package also use.
 */
package app.device3;

import java.io.Serializable;

import core.HashBuilder;
import protocol.FieldHeader;

/**
 * One way to reach a device: its addresses, a URI and two ports. Strings count as absent when
 * null; each port counts only once its isSet flag is true (isSet[0]: unsecurePort, isSet[1]:
 * securePort). Device reads and writes it on the wire with the field headers below.
 */
public final class Route implements Serializable {
    public static final FieldHeader IPV4_DESC = new FieldHeader((byte)11, (short)1);
    public static final FieldHeader IPV6_DESC = new FieldHeader((byte)11, (short)2);
    public static final FieldHeader HARDWARE_ADDRESS_DESC = new FieldHeader((byte)11, (short)3);
    public static final FieldHeader URI_DESC = new FieldHeader((byte)11, (short)4);
    public static final FieldHeader UNSECURE_PORT_DESC = new FieldHeader((byte)8, (short)5);
    public static final FieldHeader SECURE_PORT_DESC = new FieldHeader((byte)8, (short)6);

    public String ipv4;
    public String ipv6;
    public String hardwareAddress;
    public String uri;
    public int unsecurePort;
    public int securePort;

    /**
     * The array reference is final but its two flags are not; the copy constructor and the setters
     * write them.
     */
    public final boolean[] isSet = new boolean[2];

    public Route() {
    }

    public Route(Route other) {
        // The flags are copied with the ports, so an unset port stays unset in the copy even
        // though its int value is also copied.
        System.arraycopy(other.isSet, 0, this.isSet, 0, other.isSet.length);
        this.ipv4 = other.ipv4;
        this.ipv6 = other.ipv6;
        this.hardwareAddress = other.hardwareAddress;
        this.uri = other.uri;
        this.unsecurePort = other.unsecurePort;
        this.securePort = other.securePort;
    }

    public void setUnsecurePort(int unsecurePort) {
        this.unsecurePort = unsecurePort;
        // Raising the flag is what makes the port count in equals, hashCode and toString.
        isSet[0] = true;
    }

    public void setSecurePort(int securePort) {
        this.securePort = securePort;
        isSet[1] = true;
    }

    @Override
    public boolean equals(Object that) {
        if (!(that instanceof Route)) {
            return false;
        }
        Route other = (Route) that;
        // An unset port's value is ignored. For example, two routes with unsecurePort 5 and 7 both
        // unset are equal, but if only one of them had set the port they would differ.
        return same(ipv4, other.ipv4) && same(ipv6, other.ipv6)
                && same(hardwareAddress, other.hardwareAddress) && same(uri, other.uri)
                && isSet[0] == other.isSet[0] && (!isSet[0] || unsecurePort == other.unsecurePort)
                && isSet[1] == other.isSet[1] && (!isSet[1] || securePort == other.securePort);
    }

    @Override
    public int hashCode() {
        // Mirrors equals. Each string and port adds a presence flag, and its value is added only
        // when present, so an unset port's stale value never enters the hash.
        HashBuilder builder = new HashBuilder();
        for (String value : new String[] {ipv4, ipv6, hardwareAddress, uri}) {
            builder.appendBoolean(value != null);
            if (value != null) {
                builder.appendObject(value);
            }
        }
        builder.appendBoolean(isSet[0]);
        if (isSet[0]) {
            builder.appendInt(unsecurePort);
        }
        builder.appendBoolean(isSet[1]);
        if (isSet[1]) {
            builder.appendInt(securePort);
        }
        return builder.hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Route(");
        sb.append("ipv4:").append(ipv4);
        sb.append(", ipv6:").append(ipv6);
        sb.append(", hardwareAddress:").append(hardwareAddress);
        sb.append(", uri:").append(uri);
        // An unset port is left out of the text, while null strings still print as "null".
        if (isSet[0]) {
            sb.append(", unsecurePort:").append(unsecurePort);
        }
        if (isSet[1]) {
            sb.append(", securePort:").append(securePort);
        }
        return sb.append(")").toString();
    }

    /**
     * Null matches only null; otherwise a's equals decides, so same(null, "x") is false and
     * same("x", null) calls "x".equals(null).
     */
    static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
