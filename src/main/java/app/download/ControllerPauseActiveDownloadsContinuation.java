/*
 * Stores pauseActiveDownloads' locals between suspensions and, on resumption, runs
 * pauseActiveDownloads again with this object so it continues from the saved label.
 */
package app.download;

import app.catalog.DownloadStatus2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Resume state of pauseActiveDownloads. L$1 and L$2 keep a DownloadStatus2 array and one
 * DownloadStatus2 between its three suspension points.
 */
@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadController",
        f = "BeatDownloadController.kt",
        l = {208, 212, 209},
        m = "pauseActiveDownloads")
public final class ControllerPauseActiveDownloadsContinuation
        extends ContinuationImpl {
    // Declared as Object, so the function must cast it when it reads it back.
    public Object L$0;
    public DownloadStatus2[] L$1;
    public DownloadStatus2 L$2;
    public int label;
    public Object result;
    public final DownloadRepository this$0;

    public ControllerPauseActiveDownloadsContinuation(
            DownloadRepository controller, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = controller;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // The value handed in is the outcome of the awaited call; it is stored first so the
        // re-entered function can read it from result.
        this.result = object;
        this.label |= 0x80000000;
        return this.this$0.pauseActiveDownloads(this);
    }
}
