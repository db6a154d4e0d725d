package sdk.progresssync.dispatcher.component

import android.content.Context
import androidx.room.Room
import app.dispatch.TraceProvider
import app.playback.ValueHolder
import app.playback2.PlaybackStateUseCase
import app.progresssync.db.DispatcherMigrations
import app.provider.DoubleCheck
import dagger.internal.Provider
import no.rensavo.sdk.android.progresssync.dispatcher.data.db.DispatcherDatabase
import sdk.progresssync.dispatcher.config.ProgressSyncDispatcherConfiguration
import sdk.progresssync.dispatcher.schedule.DispatchModule
import settings.SettingValueHolder

/**
 * The progress-sync dispatcher's objects: its configuration, its database of positions waiting to
 * be sent (opened once, on first use) and the store over that database. The dispatch worker reads
 * the component published in [TraceProvider.traceSink].
 */
class DispatcherComponent(
    configuration: ValueHolder,
    context: SettingValueHolder,
    val traceProvider: TraceProvider,
    val module: DispatchModule,
) {
    val config: Lazy<ProgressSyncDispatcherConfiguration> =
        lazyOf(configuration.value as ProgressSyncDispatcherConfiguration)

    private val database: Provider<DispatcherDatabase> = DoubleCheck.provider(Provider {
        Room.databaseBuilder(
            (context.value as Context).applicationContext,
            DispatcherDatabase::class.java,
            "progress_sync_dispatcher.db"
        ).addMigrations(DispatcherMigrations.first, DispatcherMigrations.second).build()
    })

    fun dao(): PlaybackStateUseCase = PlaybackStateUseCase(database.get().dispatchDao(), 2)

    fun dispatchUseCase(): PlaybackStateUseCase = dao()
}
