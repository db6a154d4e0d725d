/*
 * Module method that returns a new IntegerResultReader each time it is called.
 */
package app.network;

import app.analytics.IntegerResultReader;
import app.dispatch.DispatchModule;

public final class ProviderModule {
    public static IntegerResultReader provideInstance(DispatchModule dispatchModule) {
        // The module is only dereferenced; nothing from it is used to build the reader.
        dispatchModule.getClass();
        return new IntegerResultReader();
    }
}
