package app.cache

/** One value put into the section cache under [sectionKey] (e.g. "recommended_releases_u1"). */
data class CacheEvent(val sectionKey: String, val metadata: Any?)
