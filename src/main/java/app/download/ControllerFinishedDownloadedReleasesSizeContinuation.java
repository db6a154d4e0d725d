/*
 * Carries the resume state of a suspending DownloadRepository operation and, when resumed, calls
 * back into syncReleases with itself as the continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadController",
        f = "BeatDownloadController.kt",
        l = {132, 132},
        m = "getFinishedDownloadedReleasesSize")
public final class ControllerFinishedDownloadedReleasesSizeContinuation
        extends ContinuationImpl {
    // Keeps a DownloadRepository2 reference alive across a suspension.
    public DownloadRepository2 L$0;
    public int label;
    public Object result;
    public final DownloadRepository this$0;

    public ControllerFinishedDownloadedReleasesSizeContinuation(
            DownloadRepository controller, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = controller;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The top bit in label tells the re-entered function it is being resumed with its own
        // continuation, not called fresh.
        this.label |= 0x80000000;
        return this.this$0.syncReleases(this);
    }
}
