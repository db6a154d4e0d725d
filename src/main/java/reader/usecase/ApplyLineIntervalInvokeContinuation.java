/*
 * Saves the LineIntervalSettings and PlaybackHandlersHolder that a suspended
 * ApplyLineIntervalUseCase.invoke call keeps across suspensions, plus the step reached and the
 * last resume value. On resume it calls invoke again with a null argument and itself, so the call
 * reads its input from these fields.
 */
package reader.usecase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.catalog.LineIntervalSettings;
import app.playback2.PlaybackHandlersHolder;

/** State of a suspended {@code ApplyLineIntervalUseCase.invoke} call. */
@DebugMetadata(c = "no.rensavo.core.reader.usecase.ApplyLineIntervalUseCase", f = "ApplyLineIntervalUseCase.kt", l = {15, 14}, m = "invoke")
public final class ApplyLineIntervalInvokeContinuation extends ContinuationImpl {
    public LineIntervalSettings L$0;
    public PlaybackHandlersHolder L$1;
    public int label;
    public Object result;
    public final ApplyLineIntervalUseCase this$0;

    public ApplyLineIntervalInvokeContinuation(ApplyLineIntervalUseCase applyLineIntervalUseCase, ContinuationImpl completion) {
        super(completion);
        this.this$0 = applyLineIntervalUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Kept before label's sign bit is set; step 2 becomes -2147483646 and masks back to 2.
        this.result = obj;
        // Flags the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.this$0.invoke(null, this);
    }
}
