/*
 * Final concrete subclass of FutureBase.Standard that adds no members.
 */
package util.concurrent;

public final class StandardFuture<V> extends FutureBase.Standard<V> {
}
