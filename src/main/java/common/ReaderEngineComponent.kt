package common

import dagger.internal.Provider
import reader2.ListenersDispatcher

/**
 * The reading engine's objects a reader view takes when it is built: the engine's configuration
 * (an app.reader5.ReaderEngineConfiguration) and the dispatcher of reader events to the listeners.
 */
internal class ReaderEngineComponent(
    val dependencies: Dependencies,
    val eventDispatcherProvider: Provider<ListenersDispatcher>,
) {
    class Dependencies(val configuration: Any)
}

/** Set once when the reading engine is initialised, before any reader view is inflated. */
internal lateinit var readerEngineComponent: ReaderEngineComponent
