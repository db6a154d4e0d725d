/*
 * Continuation that holds the suspended state for UserReaderThemeHandler's checkPreconditions. The
 * L$ fields keep values across suspension points, and label records where execution resumes. On
 * resume, invokeSuspend stores the result, sets the sign bit of label and calls updateTheme with
 * this continuation.
 */
package app.reader.theme;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.reader.theme.UserReaderThemeHandler", f = "UserReaderThemeHandler.kt", l = {83, 84, 84, 85}, m = "checkPreconditions")
public final class CheckPreconditionsContinuation extends ContinuationImpl {
    public UserReaderThemeHandler L$0;
    public kotlin.jvm.functions.Function2 L$1;
    public String L$2;
    public int label;
    public Object result;
    public final UserReaderThemeHandler this$0;

    public CheckPreconditionsContinuation(UserReaderThemeHandler userReaderThemeHandler, ContinuationImpl thisSequence) {
        super(thisSequence);
        this.this$0 = userReaderThemeHandler;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets only the sign bit, so the low bits of label that hold
        // the resume point are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateTheme(null, this);
    }
}
