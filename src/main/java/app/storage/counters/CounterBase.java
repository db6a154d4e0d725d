/*
 * A CounterStore of a given capacity that adds one mutable long position field.
 */
package app.storage.counters;

import app.storage.CounterStore;

public final class CounterBase extends CounterStore {

    public long position;

    public CounterBase(int capacity) {
        super(capacity);
    }
}
