package reporting.reader.component

import app.reader.report.ReportFlowProvider
import dagger.internal.Provider
import reporting.player.store.PlayerReportStore
import reporting.reader.config.ReaderReportingConfig

/** The reader report broker's graph, filled in by the reporting initializer. */
class ReaderReportingComponent {
    lateinit var dispatcherProvider: Provider<ReaderReportingConfig>
    lateinit var dataProvider: Provider<ReportFlowProvider>
    lateinit var storeProvider: Provider<PlayerReportStore>
}
