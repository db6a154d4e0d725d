/*
 * JSON leaf node holding one scalar value: a Number, a String or a Boolean, with characters stored
 * as one-character strings. The accessors convert between these forms on demand. equals and
 * hashCode compare integral numbers by long value, other numbers by double value, and strings or
 * booleans by their own equality.
 */
package json;

import java.io.Serializable;
import java.math.BigInteger;
import util.numbers.LazyNumber;
import util.numbers.Preconditions;

public final class PrimitiveValue extends JsonNode {
    /**
     * Never holds a Character, because setValue turns one into a String.
     */
    public Serializable value;

    /**
     * Primitive classes plus their wrappers; only the wrapper entries can match the runtime class
     * of an actual object.
     */
    public static final Class<?>[] PRIMITIVE_WRAPPER_TYPES = {
            Integer.TYPE, Long.TYPE, Short.TYPE, Float.TYPE, Double.TYPE, Byte.TYPE, Boolean.TYPE, Character.TYPE,
            Integer.class, Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class,
    };

    public PrimitiveValue() { }

    public PrimitiveValue(String value) {
        setValue(value);
    }

    public boolean getAsBoolean() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }

        // Non-Boolean values go through their string form, so only a case-insensitive "true" gives
        // true, and null gives false.
        return Boolean.parseBoolean(getAsString());
    }

    public Number getAsNumber() {
        // Strings are wrapped in LazyNumber; a Boolean value makes the cast throw
        // ClassCastException.
        return value instanceof String ? new LazyNumber((String) value) : (Number) value;
    }

    public String getAsString() {
        if (value instanceof Number) {
            return getAsNumber().toString();
        } else if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        } else {
            // Returns null when value is null.
            return (String) value;
        }
    }

    public void setValue(Serializable value) {
        if (value instanceof Character) {
            // characters are stored as strings
            Character c = (Character) value;
            this.value = String.valueOf(c);
        } else {
            // A null argument fails here with a NullPointerException from getClass.
            Preconditions.check(value instanceof Number || value instanceof String || isPrimitiveOrWrapper(value.getClass()));
            this.value = value;
        }
    }

    private static boolean isPrimitiveOrWrapper(Class<?> targetType) {
        for (Class<?> clazz: PRIMITIVE_WRAPPER_TYPES) {
            // Example: for Integer.class the Integer.TYPE entry fails but the Integer.class entry
            // matches.
            if (clazz.isAssignableFrom(targetType)) return true;
        }
        return false;
    }

    public static boolean isIntegral(PrimitiveValue primitive) {
        // Numeric strings count as non-integral here, since value is still a String.
        if (primitive.value instanceof Number) {
            Number n = primitive.getAsNumber();
            return n instanceof BigInteger || n instanceof Long || n instanceof Integer
                    || n instanceof Short || n instanceof Byte;
        } else {
            return false;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        } else {
            PrimitiveValue other = (PrimitiveValue) obj;

            if (value == null) {
                if (other.value != null) return false;
            } else if (isIntegral(this) && isIntegral(other)) {
                // Example: Integer 5 and Long 5 are equal, because both widen to the long 5.
                if (getAsNumber().longValue() != other.getAsNumber().longValue()) return false;
            } else if (value instanceof Number && other.value instanceof Number) {
                // Mixed cases such as Integer 1 and Double 1.0 are compared as doubles and count
                // as equal.
                double a = getAsNumber().doubleValue();
                // two NaN values count as equal
                double b = other.getAsNumber().doubleValue();
                if (a != b && !(Double.isNaN(a) && Double.isNaN(b))) return false;
            } else {
                //the object was either boolean or String
                return value.equals(other.value);
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fixed hash for an empty value.
        if (value == null) return 31;

        if (isIntegral(this)) {
            long value = getAsNumber().longValue();
            // Folds the 64-bit long into 32 bits by XOR-ing the high half onto the low half.
            return (int) (value ^ (value >>> 32));
        } else if (this.value instanceof Number) {
            long value = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (value ^ (value >>> 32));
        } else {
            return this.value.hashCode();
        }
    }
}
