package protocol;

/** The head of a list or set on the wire: the type code of its elements and their count. */
public final class ListHeader {
    public final byte elementType;
    public final int size;

    public ListHeader(byte elementType, int size) {
        this.elementType = elementType;
        this.size = size;
    }
}
