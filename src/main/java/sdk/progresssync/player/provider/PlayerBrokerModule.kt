package sdk.progresssync.player.provider

import app.provider2.ManifestEntry

/** The player broker's module: it holds no state; its providers build from it. */
class PlayerBrokerModule : ManifestEntry
