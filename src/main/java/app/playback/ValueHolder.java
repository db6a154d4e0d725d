/*
 * Immutable wrapper for one reference, which may be null; the constructor sets the field once.
 */
package app.playback;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }
}
