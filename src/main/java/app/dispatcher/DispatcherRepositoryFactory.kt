/*
 * Creates ReportRepository instances on demand: the constructor wraps a database provider with
 * ScopedProvider.scoped, and getRepository reads the report DAO from it, checks it, and pairs it
 * with the client from dispatcherConfig.configuration.
 */
package app.dispatcher

import app.network.di.DispatcherDatabaseProvider
import di.ProviderSource
import app.provider.ScopedProvider
import downloads.UpdateDownloadUrlsContinuation
import app.tagmanager.ContextHolder2
import no.rensavo.sdk.android.report.dispatcher.data.db.DispatcherDatabase
import provision.ProvisionChecks
import reporting.ReportRepository
import reporting.ContextWrapper2
import reporting.ProviderIdentifier
import settings.DispatcherSettings

public class DispatcherRepositoryFactory(
    internal val dispatcherConfig: UpdateDownloadUrlsContinuation,
    context: ContextHolder2,
    translations: DispatcherSettings,
    idpfConfig: ProviderIdentifier
) {
    /**
     * The lambda captures idpfConfig and context instead of storing them as fields, and if the
     * provider returns something other than a DispatcherDatabase, the cast throws
     * ClassCastException when the lambda runs.
     */
    private val database: ProviderSource<DispatcherDatabase> = ScopedProvider.scoped(ProviderSource {
        DispatcherDatabaseProvider(idpfConfig, ContextWrapper2(context), 1).get() as DispatcherDatabase
    })

    public fun getRepository(): ReportRepository {
        val dao = database.get().reportDao()
        // The DAO must pass this check before it is wrapped in the repository.
        ProvisionChecks.requireProvided(dao)
        return ReportRepository(dao, dispatcherConfig.configuration.client)
    }
}
