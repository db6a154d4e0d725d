package reporting.reader.module

import app.content.ContentItem
import dagger.internal.Provider
import reporting.ReportMetadataProvider
import reporting.reader.config.ReaderReportingConfig
import util.ReaderDependencies

/** Provides the reader items' report metadata provider from the configuration. */
class ReaderClientProviderFactory(module: ReaderDependencies, private val config: Provider<ReaderReportingConfig>) :
    Provider<ReportMetadataProvider<ContentItem>> {
    override fun get() = config.get().metadataProvider
}
