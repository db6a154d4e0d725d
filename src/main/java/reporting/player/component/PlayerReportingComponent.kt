package reporting.player.component

import app.report.ReportSource
import dagger.internal.Provider
import player.report.ReportPlayerBrokerConfiguration
import reporting.player.store.PlayerReportStore

/** The player report broker's graph, filled in by the reporting initializer. */
internal class PlayerReportingComponent {
    lateinit var dispatcherProvider: Provider<ReportPlayerBrokerConfiguration>
    lateinit var dataProvider: Provider<ReportSource>
    lateinit var storeProvider: Provider<PlayerReportStore>
}
