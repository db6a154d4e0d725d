package reporting.factory

import app.flow2.ForwardingReportEmitter
import app.report.ReportEmitter
import dagger.internal.Provider

/** Provides the reader broker's controller: its emitter, started through the controller. */
class ReaderControllerProvider(private val emitter: Provider<ReportEmitter>) : Provider<Any> {
    override fun get(): Any = ForwardingReportEmitter(emitter.get())
}
