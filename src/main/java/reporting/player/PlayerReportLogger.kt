/*
 * Builds the player broker's start-up log line, which includes its configuration's toString.
 */
package reporting.player

import player.report.ReportPlayerBrokerConfiguration

internal class PlayerReportLogger(private val config: ReportPlayerBrokerConfiguration) : () -> String {
    override fun invoke() = "Initializing player report broker: $config"
}
