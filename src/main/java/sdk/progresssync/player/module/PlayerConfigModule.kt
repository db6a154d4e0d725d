package sdk.progresssync.player.module

import app.player.sync.ProgressSyncPlayerBrokerConfiguration

/** The player broker's configuration, as the broker's graph gets it. */
class PlayerConfigModule(val config: ProgressSyncPlayerBrokerConfiguration)
