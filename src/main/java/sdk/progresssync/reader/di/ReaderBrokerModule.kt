package sdk.progresssync.reader.di

/** The reader broker's module: it holds no state; its providers build from it. */
class ReaderBrokerModule
