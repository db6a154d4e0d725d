package app.config

import app.cache.CacheEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * The in-memory section cache of the release data: the last value put under each key (recommended
 * releases, next-release availability), observed as it changes. Not kept across process starts.
 */
class SettingsStore {
    private val sections = ConcurrentHashMap<String, MutableStateFlow<Any?>>()

    private fun section(key: String) = sections.getOrPut(key) { MutableStateFlow(null) }

    fun put(event: CacheEvent) {
        section(event.sectionKey).value = event.metadata
    }

    /** The key's value, null until one is put, then each new value. */
    fun observe(key: String): Flow<Any?> = section(key)
}
