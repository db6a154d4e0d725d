package app.provider

/** The broker's receiver store, as the receivers provider (DispatcherDatabaseProvider) reads it. */
typealias ProviderHolder = reporting.player.store.PlayerReportStore
