package app.session

import androidx.datastore.preferences.core.Preferences
import app.dispatch.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrefsSessionStore {

    class ReadFlow<T : Any>(
        private val upstream: Flow<Preferences>,
        private val store: PrefsSessionStore,
        private val transform: suspend (Preferences) -> T?
    ) : Flow<T?> {
        override suspend fun collect(collector:  FlowCollector<T?>) {
            // Each collection wraps its collector, so transform runs once for every Preferences
            // snapshot the upstream emits.
            upstream.collect(ReadMapCollector(collector, store, transform))
        }
    }

    class ReadMapCollector<T : Any>(
        private val downstream: FlowCollector<T?>,
        private val store: PrefsSessionStore,
        private val transform: suspend (Preferences) -> T?
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A failing transform emits null instead of ending the flow. PrefsSessionException
            // failures pass without a log entry, and any other failure is logged first.
            downstream.emit(
                kotlin.runCatching { transform(value) }
                    .onFailure { e ->
                        if (e !is PrefsSessionException) {
                            LogHelper.errorWithThrowable(
                                store,
                                e,
                                message = ReadErrorMessage
                            )
                        }
                    }
                    .getOrNull()
            )
        }
    }

    object ReadErrorMessage : () -> String {
        override fun invoke() = "Error reading store value"
    }
}
