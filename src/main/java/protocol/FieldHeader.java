package protocol;

/** The head of one field on the wire: its type code and its id. Type 0 marks the end of a struct. */
public final class FieldHeader {
    public final byte type;
    public final short id;

    public FieldHeader(byte type, short id) {
        this.type = type;
        this.id = id;
    }
}
