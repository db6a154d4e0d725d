package reporting.reader.config

import app.content.ContentItem
import app.reader5.EventListener
import reporting.ReportMetadataProvider

/** The reader report broker's configuration: the reading engine and its items' report metadata. */
data class ReaderReportingConfig(
    val readerEngine: EventListener,
    val metadataProvider: ReportMetadataProvider<ContentItem>,
)
