/*
 * Carries saved state for a file-removal routine and, when resumed, re-enters deleteReleaseFiles
 * with itself as continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadController",
        f = "BeatDownloadController.kt",
        l = {81, 82, 86},
        m = "removeTrackFiles")
public final class ControllerRemoveTrackFilesContinuation
        extends ContinuationImpl {
    public DownloadRepository L$0;
    // Three untyped slots keep intermediate values; since they are Object, any typed use needs a
    // cast.
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public int label;
    public Object result;
    public final DownloadRepository this$0;

    public ControllerRemoveTrackFilesContinuation(
            DownloadRepository controller, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = controller;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Keeps the current resume position and marks the re-entry so deleteReleaseFiles treats it
        // as a resumption.
        this.label |= 0x80000000;
        return this.this$0.deleteReleaseFiles(null, this);
    }
}
