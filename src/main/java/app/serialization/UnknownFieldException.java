package app.serialization;

import F0.M_2;

public final class UnknownFieldException extends SerializationException {
    /**
     * Thrown when a decoded field index matches no known field.
     */
    public UnknownFieldException(int index) {
        super(M_2.a(index, "An unknown field for index "));
    }
}
