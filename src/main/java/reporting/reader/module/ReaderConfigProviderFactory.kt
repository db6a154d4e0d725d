package reporting.reader.module

import app.report.ReportListener
import dagger.internal.Provider
import reporting.player.store.PlayerReportStore
import util.ReaderDependencies

/** Provides the reader broker's receivers: the handlers in its store. */
class ReaderConfigProviderFactory(module: ReaderDependencies, private val store: Provider<PlayerReportStore>) :
    Provider<Collection<ReportListener>> {
    override fun get(): Collection<ReportListener> = store.get().listeners
}
