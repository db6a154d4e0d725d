/*
 * Builds the reader broker's start-up log line with its configuration text.
 */
package reporting.reader

import reporting.reader.config.ReaderReportingConfig

internal class ReaderReportLogger(private val config: ReaderReportingConfig) : () -> String {
    override fun invoke() = "Initializing reader report broker: $config"
}
