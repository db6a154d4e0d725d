/*
 * Immutable wrapper giving a long identifier value equality: two ChangeId objects are equal
 * exactly when their values are equal.
 */
package app.catalog;

import javax.annotation.concurrent.Immutable;

@Immutable
public final class ChangeId {
    public final long value;

    public ChangeId(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so comparing with null returns false.
        if (!(other instanceof ChangeId)) {
            return false;
        } else {
            ChangeId otherId = (ChangeId)other;
            return this.value == otherId.value;
        }
    }

    public int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so equal values always give equal hashes.
        return Long.hashCode(value);
    }

    public String toString() {
        long value = this.value;
        return "ChangeId(value=" + value + ')';
    }
}
