package app.session

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.dispatch.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.UUID

/**
 * The installation's session values kept in a preferences DataStore: the device id the consumption
 * reports carry (device_id), made on the first read and then kept.
 */
class PrefsSessionStore(private val dataStore: DataStore<Preferences>) {

    private val deviceIdLock = Mutex()

    /** The device id: the stored one, or a new one made and stored now. */
    suspend fun sessionId(): String =
        ReadFlow(dataStore.data, this) { it[deviceIdKey] }.first() ?: generateAndSaveDeviceId(this)

    companion object {
        val deviceIdKey = stringPreferencesKey("device_id")

        /** Under the lock, so two first readers keep one id: the id stored meanwhile, or a new one. */
        suspend fun generateAndSaveDeviceId(store: PrefsSessionStore): String = store.deviceIdLock.withLock {
            store.dataStore.data.first()[deviceIdKey] ?: UUID.randomUUID().toString().also { deviceId ->
                LogHelper.verbose(store) { DeviceIdOrOffsetsSupplier(deviceId, 0)() }
                store.dataStore.edit(GenerateDeviceIdSaver(deviceId))
            }
        }
    }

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
