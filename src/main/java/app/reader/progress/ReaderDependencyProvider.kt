/*
 * Supplies one of two objects depending on which constructor was used: a ReaderReportController
 * built around the engine's EventListener, or the Room dispatcher database. Each get() call
 * creates a new instance.
 */
package app.reader.progress

import android.content.Context
import androidx.room.Room
import app.context.ContextProvider
import app.context.ModuleHolder
import app.progresssync.db.DispatcherMigrations
import app.reader5.EventListener
import di.EngineProvider
import dagger.internal.Provider
import no.rensavo.sdk.android.progresssync.dispatcher.data.db.DispatcherDatabase

class ReaderDependencyProvider : Provider<Any> {
    // 0 provides the report controller, 1 provides the dispatcher database
    private val kind: Int
    private val factory: Provider<*>

    constructor(factory: EngineProvider) {
        this.kind = 0
        this.factory = factory
    }

    constructor(preferences: ModuleHolder, context: ContextProvider) {
        this.kind = 1
        // Only the context provider is kept for this kind; get() reads the application context
        // from its module.
        this.factory = context
    }

    override fun get(): Any {
        when (kind) {
            0 -> {
                val readerEngine: EventListener = (this.factory as EngineProvider).get() as EventListener
                return ReaderReportController(readerEngine)
            }
            else -> {
                // The application context is used instead of the module's context itself.
                val applicationContext = ((this.factory as ContextProvider).module.context as Context).applicationContext
                val builder = Room.databaseBuilder(
                    applicationContext,
                    DispatcherDatabase::class.java,
                    "progress_sync_dispatcher.db"
                )
                // Both migrations are registered on the builder before build().
                builder.addMigrations(DispatcherMigrations.first, DispatcherMigrations.second)
                return builder.build()
            }
        }
    }
}
