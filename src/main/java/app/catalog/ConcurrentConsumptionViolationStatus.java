/*
 * Immutable wrapper around a single boolean flag that is compared, hashed and printed by that flag
 * alone.
 */
package app.catalog;

import javax.annotation.concurrent.Immutable;

@Immutable
public final class ConcurrentConsumptionViolationStatus {
    public final boolean value;

    public ConcurrentConsumptionViolationStatus(boolean value) {
        this.value = value;
    }

    public boolean equals(Object other) {
        // There is no identity shortcut; null and objects of other types fail instanceof and
        // return false.
        if (!(other instanceof ConcurrentConsumptionViolationStatus)) {
            return false;
        } else {
            ConcurrentConsumptionViolationStatus otherStatus = (ConcurrentConsumptionViolationStatus)other;
            return this.value == otherStatus.value;
        }
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.value);
    }

    public String toString() {
        boolean value = this.value;
        // For example, this prints ConcurrentConsumptionViolationStatus(value=true).
        return "ConcurrentConsumptionViolationStatus(value=" + value + ')';
    }
}
