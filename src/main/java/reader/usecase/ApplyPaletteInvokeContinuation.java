/*
 * Saves the PaletteSettings and PlaybackHandlersHolder that a suspended ApplyPaletteUseCase.invoke
 * call keeps across suspensions, plus the step reached and the last resume value. On resume it
 * calls invoke again with a null argument and itself, so the call reads its input from these
 * fields.
 */
package reader.usecase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.catalog.PaletteSettings;
import app.playback2.PlaybackHandlersHolder;

/** State of a suspended {@code ApplyPaletteUseCase.invoke} call. */
@DebugMetadata(c = "no.rensavo.core.reader.usecase.ApplyPaletteUseCase", f = "ApplyPaletteUseCase.kt", l = {14, 14}, m = "invoke")
public final class ApplyPaletteInvokeContinuation extends ContinuationImpl {
    public PaletteSettings L$0;
    public PlaybackHandlersHolder L$1;
    public int label;
    public Object result;
    public final ApplyPaletteUseCase this$0;

    public ApplyPaletteInvokeContinuation(ApplyPaletteUseCase applyPaletteUseCase, ContinuationImpl completion) {
        super(completion);
        this.this$0 = applyPaletteUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Kept before label's sign bit is set; step 1 becomes -2147483647 and masks back to 1.
        this.result = obj;
        // Flags the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.this$0.invoke(null, this);
    }
}
