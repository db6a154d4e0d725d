package reporting.player.module

/** The player report broker's module: the providers below take it, as Dagger's generated factories do. */
class PlayerReportModule
