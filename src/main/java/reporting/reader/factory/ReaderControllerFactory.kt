package reporting.reader.factory

import app.content.ContentItem
import app.flow2.ReaderReportEmitter
import app.reader.report.ReportFlowProvider
import app.receiver.ReceiverProvider
import app.report.ReportEmitter
import dagger.internal.Provider
import reporting.ReportMetadataProvider

/** Makes the reader broker's emitter: the report controller's drafts, with metadata, to the receivers. */
class ReaderControllerFactory(
    private val source: Provider<ReportFlowProvider>,
    private val receivers: ReceiverProvider,
    private val metadata: Provider<ReportMetadataProvider<ContentItem>>,
) : Provider<ReportEmitter> {
    override fun get(): ReportEmitter = ReaderReportEmitter(source.get(), receivers, metadata.get())
}
