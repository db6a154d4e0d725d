/*
 * Adapts one Iterator to VectorNode. Every iterator call returns the same object, so its elements
 * can be walked only once.
 */
package collections;

import java.util.Iterator;

public final class IteratorIterable implements VectorNode<Object> {

    public final Iterator source;

    public IteratorIterable(Iterator source) {
        this.source = source;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.source;
    }
}
