/*
 * Caches the processor count the runtime reports, read once when the class loads.
 */
package app.coroutines.internal;

public final class RuntimeKt {
    public static final int availableCores;

    static {
        availableCores = Runtime.getRuntime().availableProcessors();
    }
}
