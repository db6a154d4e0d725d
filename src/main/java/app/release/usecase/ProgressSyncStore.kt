/*
 * The constructor chooses which of two uses the class serves. Built from ProgressSyncModule, it
 * supplies a PlaybackStateUseCase through dao(). Built from UserReleaseGroupService, it runs
 * saveProgress. Both fields are typed Any and cast where they are used, so calling the method that
 * doesn't match the constructor throws ClassCastException.
 */
package app.release.usecase

import app.dispatch.DispatcherSettings
import app.inject.ContextProvider
import app.module.ProgressSyncModule
import app.navigation2.SessionNavigationHolder
import app.playback2.PlaybackStateUseCase
import app.reader.progress.ReaderDependencyProvider
import app.releasegroup.UserReleaseGroupService
import kotlinx.coroutines.flow.first
import no.rensavo.sdk.android.progresssync.dispatcher.data.db.DispatcherDatabase
import settings.SettingValueFactory
import settings.SettingValueHolder

class ProgressSyncStore {

    private val dispatchers: Any

    private val dataSource: Any

    fun dao(): PlaybackStateUseCase {
        val dao = (dispatchers as dagger.internal.Provider<*>).get() as DispatcherDatabase
        val dl = dao.dispatchDao()
        // Throws if dispatchDao() returned null, so a null DAO is never wrapped.
        dagger.internal.Preconditions.checkNotNullFromProvides(dl)
        return PlaybackStateUseCase(dl, 2)
    }

    constructor(
        dataSource: ProgressSyncModule,
        contextProvider: ContextProvider,
        settings: DispatcherSettings,
        module: SettingValueHolder,
    ) {
        this.dataSource = dataSource
        val factory = SettingValueFactory(contextProvider)
        // DoubleCheck creates the database on the first get() and returns that same instance
        // afterwards.
        this.dispatchers = dagger.internal.DoubleCheck.provider(ReaderDependencyProvider(module, factory))
    }

    constructor(dataSource: UserReleaseGroupService, dispatchers: SessionNavigationHolder) {
        this.dataSource = dataSource
        this.dispatchers = dispatchers
    }

    suspend fun saveProgress(releaseId: String) = run {
        val state = (dispatchers as SessionNavigationHolder).createNavigationState().first()
        (dataSource as UserReleaseGroupService).fetchRecommendations(state, releaseId)
    }
}
