/*
 * A flow collector that hands each emitted ProgressDispatchInfo to the owning emitter's
 * resolveMetadata. Any Throwable from that call is logged through LogHelper with
 * ProgressUpdateErrorMessage instead of being rethrown. Because emit returns Unit either way, a
 * failed value does not stop collection.
 */
package app.progress2;

import app.dispatch.LogHelper;
import app.progress.ProgressDispatchInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;


public final class LoggingCollector<T> implements FlowCollector {

    public final ReaderProgressEmitter owner;

    public LoggingCollector(ReaderProgressEmitter emitter) {
        this.owner = emitter;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {

        ReaderProgressEmitter emitter = this.owner;
        // This cast runs outside the try, so a value of another type throws ClassCastException out
        // of emit.
        ProgressDispatchInfo dispatchInfo = (ProgressDispatchInfo) value;
        Object result;

        try {
            emitter.resolveMetadata(dispatchInfo);
            result = Unit.INSTANCE;
        } catch (Throwable e) {

            result = ResultKt.createFailure(e);
        }

        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            LogHelper.INSTANCE.errorWithThrowable(emitter, error, null, ProgressUpdateErrorMessage.INSTANCE);
        }

        return Unit.INSTANCE;
    }
}
