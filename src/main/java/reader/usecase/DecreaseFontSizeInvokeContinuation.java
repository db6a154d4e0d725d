/*
 * Saves a double and a PlaybackHandlersHolder that a suspended DecreaseFontSizeUseCase.invoke call
 * keeps across suspensions, plus the step reached and the last resume value. On resume it calls
 * invoke again with only itself as argument.
 */
package reader.usecase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.playback2.PlaybackHandlersHolder;

/** State of a suspended {@code DecreaseFontSizeUseCase.invoke} call. */
@DebugMetadata(c = "no.rensavo.core.reader.usecase.DecreaseFontSizeUseCase", f = "DecreaseFontSizeUseCase.kt", l = {16, 14}, m = "invoke")
public final class DecreaseFontSizeInvokeContinuation extends ContinuationImpl {
    // A primitive double field, so the saved number is kept without boxing.
    public double D$0;
    public PlaybackHandlersHolder L$0;
    public int label;
    public Object result;
    public final DecreaseFontSizeUseCase this$0;

    public DecreaseFontSizeInvokeContinuation(DecreaseFontSizeUseCase decreaseFontSizeUseCase, ContinuationImpl completion) {
        super(completion);
        this.this$0 = decreaseFontSizeUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Kept before label's sign bit is set; step 2 becomes -2147483646 and masks back to 2.
        this.result = obj;
        // Flags the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.this$0.invoke(this);
    }
}
