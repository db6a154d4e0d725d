/*
 * Records removeAllDownloads' progress between suspensions and restarts that same function with
 * itself once the awaited step completes.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadController",
        f = "BeatDownloadController.kt",
        l = {103, 104, 105},
        m = "removeAllDownloads")
public final class ControllerRemoveAllDownloadsContinuation
        extends ContinuationImpl {
    // L$0 and L$1 both hold DownloadRepository references that the function needs after resuming.
    public DownloadRepository L$0;
    public DownloadRepository L$1;
    public int label;
    public Object result;
    public final DownloadRepository this$0;

    public ControllerRemoveAllDownloadsContinuation(
            DownloadRepository controller, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = controller;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit of label while keeping its lower bits, which still identify where to
        // resume.
        this.label |= 0x80000000;
        return this.this$0.removeAllDownloads(this);
    }
}
