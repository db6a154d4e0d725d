package reporting.reader.module

import reporting.reader.config.ReaderReportingConfig

/** The reader broker's configuration module. */
class ReaderProviderHolder(val config: ReaderReportingConfig)
