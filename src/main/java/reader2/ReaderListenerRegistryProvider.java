/*
 * ProviderSource that returns a new, separate ReaderListenerRegistry from each get call;
 * ListenerRegistryHolder.INSTANCE is one shared provider created on the holder's first use.
 */
package reader2;

import app.provider.ProviderSource;

public final class ReaderListenerRegistryProvider implements ProviderSource {

    public static final class ListenerRegistryHolder {
        public static final ReaderListenerRegistryProvider INSTANCE = new ReaderListenerRegistryProvider();
    }

    @Override
    public final Object get() {
        return new ReaderListenerRegistry();
    }
}
