package core;

/** A value could not be read from or written to the wire. */
public class SerializationException extends Exception {
    public SerializationException(String message) {
        super(message);
    }
}
