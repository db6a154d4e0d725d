/*
 * Supplies one of two objects, chosen by the id given at construction: id 0 returns the listener
 * set held by the ProviderHolder that delegate yields, and any other id builds the
 * DispatcherDatabase stored in report_dispatcher.db. get() keeps nothing between calls, so each
 * call repeats its lookup or builds a new database object.
 */
package app.network.di

import androidx.room.Room
import android.content.Context
import app.provider.ContextWrapper2
import app.provider.ProviderHolder
import app.report.ReportListener
import app.tagmanager.ContextHolder
import db.migration.ReportMigrations
import java.util.concurrent.CopyOnWriteArraySet
import no.rensavo.sdk.android.report.dispatcher.data.db.DispatcherDatabase

class DispatcherDatabaseProvider(
    component: Any?,
    private val delegate: dagger.internal.Provider<*>,
    private val id: Int,
) : dagger.internal.Provider<Any> {
    override fun get(): Any =
        when (id) {
            0 -> {
                val holder = delegate.get() as ProviderHolder
                val listeners: CopyOnWriteArraySet<ReportListener> = holder.listeners
                // Throws if the set is null, so callers of id 0 never receive null.
                dagger.internal.Preconditions.checkNotNullFromProvides(listeners)
                listeners
            }
            else -> {
                // The casts throw ClassCastException unless delegate is a ContextWrapper2 whose
                // value is a ContextHolder.
                val applicationContext: Context =
                    ((delegate as ContextWrapper2).value as ContextHolder).context.applicationContext
                // The four migrations let Room move an existing file forward one version at a
                // time; a file at version 2 runs 2 to 3, 3 to 4 and 4 to 5 when opened.
                Room
                    .databaseBuilder(
                        applicationContext,
                        DispatcherDatabase::class.java,
                        "report_dispatcher.db",
                    ).addMigrations(
                        ReportMigrations.MIGRATION_1_2,
                        ReportMigrations.MIGRATION_2_3,
                        ReportMigrations.MIGRATION_3_4,
                        ReportMigrations.MIGRATION_4_5,
                    ).build()
            }
        }
}
