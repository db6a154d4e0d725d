package reporting.reader.module

import dagger.internal.Provider
import reporting.reader.config.ReaderReportingConfig

/** Provides the reader broker's configuration from its module. */
class ReaderDispatcherProvider(private val module: ReaderProviderHolder) : Provider<ReaderReportingConfig> {
    override fun get() = module.config
}
