/*
 * Saves a DownloadRepository and a String across removeRelease's suspensions and resumes
 * removeRelease with this continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadController",
        f = "BeatDownloadController.kt",
        l = {61, 61},
        m = "removeRelease")
public final class ControllerRemoveReleaseContinuation
        extends ContinuationImpl {
    public DownloadRepository L$0;
    // The string kept here is what removeRelease has after it resumes, since the call below passes
    // null instead.
    public String L$1;
    public int label;
    public Object result;
    public final DownloadRepository this$0;

    public ControllerRemoveReleaseContinuation(
            DownloadRepository controller, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = controller;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // OR-ing keeps the resume point in the low bits while adding the resumption flag.
        this.label |= 0x80000000;
        return this.this$0.removeRelease(null, this);
    }
}
