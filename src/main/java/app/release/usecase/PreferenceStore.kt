package app.release.usecase

import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.flow.first

/**
 * Fetches a release's recommended releases for the session user. The minifier had merged
 * WorkManager's PreferenceDao_Impl (its constructor over WorkDatabase_Impl, b and a) into this
 * class; that part is the library's own and is left to it.
 */
class PreferenceStore {
    suspend fun syncPreference(key: String) = run {
        val locale = (insertionAdapter as SessionNavigationHolder).createNavigationState().first()
        (database as ReleaseRepositoryImpl).refreshPreference(locale, key)
    }

    private val insertionAdapter: Any

    private val database: Any

    constructor(dispatchers: SessionNavigationHolder, dataSource: ReleaseRepositoryImpl) {
        this.database = dataSource
        this.insertionAdapter = dispatchers
    }
}
