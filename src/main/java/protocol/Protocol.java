/*
 * Declares a reader and writer of typed values that struct, map, list and set serializers work
 * through field by field. Reading a struct runs readStructBegin, then one
 * readFieldBegin/readFieldEnd pair per field until a header's type marks the end, then
 * readStructEnd. Containers follow the same pattern: a Begin call returns a header with their
 * element types and count, and an End call closes them. Write calls follow the same order, with
 * the caller passing the headers in. Reads can fail with IOException from the input as well as
 * SerializationException, while writes declare only SerializationException.
 */
package protocol;

import java.io.IOException;

import core.SerializationException;

/**
 * Reads and writes typed values field by field. Type codes: 2 bool, 3 byte, 4 double, 6 i16,
 * 8 i32, 10 i64, 11 string, 12 struct, 13 map, 14 set, 15 list.
 */
public interface Protocol {
    void readStructBegin() throws IOException, SerializationException;

    void readStructEnd() throws IOException, SerializationException;

    /**
     * Returns the next field's type code and id; the caller picks the read method from the type
     * code and then calls readFieldEnd.
     */
    FieldHeader readFieldBegin() throws IOException, SerializationException;

    void readFieldEnd() throws IOException, SerializationException;

    MapHeader readMapBegin() throws IOException, SerializationException;

    void readMapEnd() throws IOException, SerializationException;

    ListHeader readListBegin() throws IOException, SerializationException;

    void readListEnd() throws IOException, SerializationException;

    /**
     * Sets reuse ListHeader, so a set is read exactly like a list: an element type, then that many
     * elements.
     */
    ListHeader readSetBegin() throws IOException, SerializationException;

    void readSetEnd() throws IOException, SerializationException;

    boolean readBool() throws IOException, SerializationException;

    byte readByte() throws IOException, SerializationException;

    short readI16() throws IOException, SerializationException;

    int readI32() throws IOException, SerializationException;

    long readI64() throws IOException, SerializationException;

    double readDouble() throws IOException, SerializationException;

    String readString() throws IOException, SerializationException;

    void writeStructBegin() throws SerializationException;

    void writeStructEnd() throws SerializationException;

    void writeFieldBegin(FieldHeader field) throws SerializationException;

    void writeFieldEnd() throws SerializationException;

    void writeFieldStop() throws SerializationException;

    void writeMapBegin(MapHeader map) throws SerializationException;

    void writeMapEnd() throws SerializationException;

    void writeI16(short value) throws SerializationException;

    void writeI32(int value) throws SerializationException;

    void writeString(String value) throws SerializationException;
}
