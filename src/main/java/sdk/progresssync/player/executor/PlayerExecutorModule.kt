package sdk.progresssync.player.executor

import app.provider2.ManifestEntry

/** The player broker's executor module: it holds no state. */
class PlayerExecutorModule : ManifestEntry
