/*
 * Serialization error for a field index with no known field. For example, index 7 gives "An
 * unknown field for index 7".
 */
package app.serialization;


public final class UnknownFieldException extends SerializationException {
    public UnknownFieldException(int index) {
        super("An unknown field for index " + index);
    }
}
