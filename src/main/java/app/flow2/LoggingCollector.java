package app.flow2;

import app.dispatch.LogHelper;
import app.reader.report.model.ReportContent;

/**
 * Collector that never lets a dispatch failure escape emit.
 */
public final class LoggingCollector<T> implements kotlinx.coroutines.flow.FlowCollector {

    public final ReaderReportEmitter delegate;

    public LoggingCollector(ReaderReportEmitter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        ReaderReportEmitter emitter = this.delegate;
        // A value that is not a ReportContent throws here, outside the try, and does propagate.
        ReportContent report = (ReportContent) value;

        // run the dispatch, keeping any failure as a result value
        Object result;
        try {
            emitter.handleReport(report);
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        // Any Throwable, errors included, is logged and swallowed, so collection goes on.
        Throwable t = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (t != null) {
            LogHelper.INSTANCE.errorWithThrowable(
                    emitter,
                    t,
                    null,
                    UnhandledReportMessage.INSTANCE
            );
        }
        // The same value is returned whether dispatch failed or not.
        return kotlin.Unit.INSTANCE;
    }
}
