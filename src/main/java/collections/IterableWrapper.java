/*
 * Exposes a VectorNode as a Java Iterable. Each call to iterator asks the node again.
 */
package collections;

import markers.MappedMarker;

import java.util.Iterator;

public final class IterableWrapper implements Iterable<Object>, MappedMarker {

    public final VectorNode node;

    public IterableWrapper(VectorNode node) {
        this.node = node;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.node.iterator();
    }
}
