/*
 * Keeps the saved state of a DownloadRepository check and resumes it by calling hasDownloadStatus
 * with this continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadController",
        f = "BeatDownloadController.kt",
        l = {306, 307},
        m = "isReleaseDownloadedByOtherUsers")
public final class ControllerReleaseDownloadedByOtherUsersContinuation
        extends ContinuationImpl {
    public DownloadRepository L$0;
    public String L$1;
    public String L$2;
    // I$0 preserves an int local across a suspension, next to the two saved strings.
    public int I$0;
    public int label;
    public Object result;
    public final DownloadRepository this$0;

    public ControllerReleaseDownloadedByOtherUsersContinuation(
            DownloadRepository controller, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = controller;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        // Both parameters are passed as null, so after resuming the function must draw its inputs
        // from the saved fields here.
        return this.this$0.hasDownloadStatus(null, null, this);
    }
}
