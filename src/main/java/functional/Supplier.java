/*
 * Supplies a value of type T through its single get method.
 */
package functional;

public interface Supplier<T> {
    T get();
}
