package app.network.di

import I1.p_2
import Pa.i_2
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
    private val delegate: ea.d_2<*>,
    private val id: Int,
) : ea.d_2<Any> {
    /**
     * id 0 returns the holder's listener set; any other id builds the report dispatcher database.
     */
    override fun get(): Any =
        when (id) {
            0 -> {
                val holder = delegate.get() as ProviderHolder
                val listeners: CopyOnWriteArraySet<ReportListener> = holder.listeners
                i_2.e(listeners)
                // This is the holder's own set instance, so later changes to it are seen here.
                listeners
            }
            else -> {
                // The application context is used so the database keeps no reference to a
                // shorter-lived context.
                val applicationContext: Context =
                    ((delegate as ContextWrapper2).value as ContextHolder).context.applicationContext
                p_2
                    .a(
                        applicationContext,
                        DispatcherDatabase::class.java,
                        "report_dispatcher.db",
                    ).a(
                        ReportMigrations.MIGRATION_1_2,
                        ReportMigrations.MIGRATION_2_3,
                        ReportMigrations.MIGRATION_3_4,
                        ReportMigrations.MIGRATION_4_5,
                    ).b()
            }
        }
}
