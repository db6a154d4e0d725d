/*
 * Keeps the resume state of a file-removal step, including a File, and continues it by calling
 * removeReleaseFiles with this continuation.
 */
package app.download;

import java.io.File;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadController",
        f = "BeatDownloadController.kt",
        l = {67, 70},
        m = "removeRelease")
public final class ControllerRemoveReleaseFilesContinuation
        extends ContinuationImpl {
    public DownloadRepository L$0;
    public String L$1;
    public String L$2;
    public DownloadRepository L$3;
    // Holds the File being worked on so it survives the suspension.
    public File L$4;
    public int label;
    public Object result;
    public final DownloadRepository this$0;

    public ControllerRemoveReleaseFilesContinuation(
            DownloadRepository controller, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = controller;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        // Both parameters are null here, leaving the saved strings and File as the data available
        // after resuming.
        return this.this$0.removeReleaseFiles(null, null, this);
    }
}
