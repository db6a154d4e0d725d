package reporting.player.config

/** The player report broker's configuration: the player, its items' metadata, the report interval. */
internal typealias PlayerReportingConfig = player.report.ReportPlayerBrokerConfiguration
