package sdk.progresssync.reader.module

import sdk.progresssync.reader.config.ProgressSyncReaderBrokerConfiguration

/** The reader broker's configuration, as the broker's graph gets it. */
class ReaderConfigModule(val config: ProgressSyncReaderBrokerConfiguration)

/** The reader broker's executor module: it holds no state. */
class ReaderExecutorModule
