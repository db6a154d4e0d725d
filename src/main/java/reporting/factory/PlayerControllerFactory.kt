/*
 * Each call to get builds a new player report emitter from the report source, the receivers and
 * the metadata provider. The metadata provider arrives untyped and is cast here.
 */
package reporting.factory

import app.flow.PlayerReportEmitter
import app.network.di.DispatcherDatabaseProvider
import app.reader.ReportEmitter
import app.report.ReportSource
import dagger.internal.Provider
import player.PlayerEngineItem
import reporting.ReportMetadataProvider

/** Makes the player broker's emitter: the reporter's drafts, with metadata, to the broker's receivers. */
internal class PlayerControllerFactory(
    private val source: Provider<ReportSource>,
    private val receivers: DispatcherDatabaseProvider,
    private val metadata: Provider<Any>,
) : Provider<ReportEmitter> {
    /**
     * At run time only the ReportMetadataProvider type is checked, not its item type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): ReportEmitter =
        PlayerReportEmitter(source.get(), receivers, metadata.get() as ReportMetadataProvider<PlayerEngineItem>)
}
