/*
 * Shared empty vector node: skipping any count, including zero or a negative count, returns the
 * same singleton, and iteration yields nothing.
 */
package collections;

import iterators.EmptyIterator;

import java.util.Iterator;

public final class EmptyVectorNode implements VectorNode, SkippableNode {

    public static final EmptyVectorNode INSTANCE = new EmptyVectorNode();

    @Override
    public final VectorNode skip(int count) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
