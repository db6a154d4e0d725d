package app.dispatcher

import app.network.di.DispatcherDatabaseProvider
import di.ProviderSource
import app.provider.ScopedProvider
import downloads.UpdateDownloadUrlsContinuation
import app.tagmanager.ContextHolder2
import manifest.ManifestLink
import no.rensavo.sdk.android.report.dispatcher.data.db.DispatcherDatabase
import provision.ProvisionChecks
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
     * The database provider is created once per factory, and every getRepository call reads from
     * it.
     */
    private val database: ProviderSource<DispatcherDatabase> = ScopedProvider.scoped(
        DispatcherDatabaseProvider(idpfConfig, ContextWrapper2(context), 1)
    )

    public fun getRepository(): ManifestLink {
        val dao = database.get().reportDao
        // The DAO must pass this check before it is wrapped in a ManifestLink.
        ProvisionChecks.requireProvided(dao)
        return ManifestLink(dao)
    }
}
