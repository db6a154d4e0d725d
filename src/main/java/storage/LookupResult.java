/*
 * Immutable Lookup carrying a boolean flag and a nullable Integer code.
 */
package storage;

public final class LookupResult implements Lookup {
    public final Integer code;
    public final boolean flag;

    public LookupResult(boolean flag, Integer code) {
        this.flag = flag;
        this.code = code;
    }
}
