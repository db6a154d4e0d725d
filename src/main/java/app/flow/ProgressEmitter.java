/*
 * Collects ReportDispatchInfo values from a flow and passes each one to the owning
 * PlayerReportEmitter's dispatchReport, logging any failure rather than letting it end the
 * collection.
 */
package app.flow;

import app.dispatch.LogHelper;
import app.report.dispatch.ReportDispatchInfo;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProgressEmitter<T> implements FlowCollector {
    public final PlayerReportEmitter owner;

    public ProgressEmitter(PlayerReportEmitter playerReportEmitter) {
        this.owner = playerReportEmitter;
    }

    @Override
    public final Object emit(Object obj, Continuation completion) {
        PlayerReportEmitter playerReportEmitter = this.owner;
        ReportDispatchInfo info = (ReportDispatchInfo) obj;
        Object outcome;
        // Works like Kotlin's runCatching: success yields Unit, and any Throwable becomes a
        // Result.Failure whose exception is read back out below.
        try {
            playerReportEmitter.dispatchReport(info);
            outcome = Unit.INSTANCE;
        } catch (Throwable error) {
            outcome = ResultKt.createFailure(error);
        }
        Throwable throwable = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (throwable != null) {
            LogHelper.INSTANCE.errorWithThrowable(playerReportEmitter, throwable, null, UnhandledReportMessage.INSTANCE);
        }
        // Unit is returned even after a failure, so later reports still arrive; the method never
        // suspends.
        return Unit.INSTANCE;
    }
}
