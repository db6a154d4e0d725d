/*
 * A static initializer that gathers names used for coroutine stack traces. It builds a boundary
 * StackTraceElement from the current frame, then reads the canonical names of BaseContinuationImpl
 * and of this class, substituting fixed names when the read throws. Only debugState, set to 0, is
 * kept as a field; the other values stay local to the initializer.
 */
package app.coroutines.internal;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public final class CoroutineDebugKt {
    public static final int debugState;

    static {
        debugState = 0;
        Throwable exception = new Exception();
        String boundaryName = "_BOUNDARY";
        // Index 0 is the initializer's own frame, because the exception was created just above;
        // its file name and line feed the boundary element.
        StackTraceElement element = exception.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(boundaryName), "_", element.getFileName(), element.getLineNumber());
        // Falls back to the known class names when the canonical name can't be read.
        Object baseContinuationName;
        try {
            baseContinuationName = BaseContinuationImpl.class.getCanonicalName();
        } catch (Throwable failure) {
            baseContinuationName = ResultKt.createFailure(failure);
        }
        // createFailure wraps the throwable as Result.Failure, so this instanceof test picks the
        // fixed name only when getCanonicalName threw.
        String baseContinuationClassName = (String) (baseContinuationName instanceof kotlin.Result.Failure
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : baseContinuationName);
        Object recoveryName;
        try {
            recoveryName = CoroutineDebugKt.class.getCanonicalName();
        } catch (Throwable failure) {
            recoveryName = ResultKt.createFailure(failure);
        }
        String recoveryClassName = (String) (recoveryName instanceof kotlin.Result.Failure
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : recoveryName);
    }
}
