/*
 * Holds one object of any type, fixed at construction; null is accepted.
 */
package reader.usecase;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }
}
