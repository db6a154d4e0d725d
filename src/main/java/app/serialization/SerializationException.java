/*
 * Serialization error type. Because it extends IllegalArgumentException, handlers for that
 * exception also catch it.
 */
package app.serialization;

public class SerializationException extends IllegalArgumentException {
    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
