/*
 * Abstract base whose subclasses define emitAll over an iterator with annotation data, and emit
 * for a single value with a Visitor.
 */
package collections;

import annotation.AnnotationData;

import internal.Visitor;

import java.util.Iterator;

public abstract class IteratorReducer<T> {
    public abstract Object emitAll(Iterator iterator, AnnotationData annotationData);

    public abstract void emit(Object value, Visitor visitor);
}
