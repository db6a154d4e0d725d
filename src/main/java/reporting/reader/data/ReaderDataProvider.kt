package reporting.reader.data

import app.reader.progress.ReaderReportController
import app.reader.report.ReportFlowProvider
import app.reader5.EventListener
import dagger.internal.Provider

/** Makes the reader's report source: the report controller listening to the reading engine. */
class ReaderDataProvider(private val engine: Provider<EventListener>) : Provider<ReportFlowProvider> {
    override fun get(): ReportFlowProvider = ReaderReportController(engine.get())
}
