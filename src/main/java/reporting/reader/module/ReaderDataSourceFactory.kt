package reporting.reader.module

import app.reader5.EventListener
import dagger.internal.Provider
import reporting.reader.config.ReaderReportingConfig
import util.ReaderStorage

/** Provides the reading engine the reader reports come from. */
class ReaderDataSourceFactory(module: ReaderStorage, private val config: Provider<ReaderReportingConfig>) : Provider<EventListener> {
    override fun get() = config.get().readerEngine
}
