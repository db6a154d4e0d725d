package reporting.player.module

/** The player broker's configuration module. */
typealias ProviderHolder = app.network.di.ProviderHolder
