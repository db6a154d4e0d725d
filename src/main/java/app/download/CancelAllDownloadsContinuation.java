/*
 * Continuation for DownloadController.cancelAllDownloads that keeps only the resumed result and a
 * state word. On resume it hands itself back to cancelAllDownloads so the controller can finish
 * the cancellation after it suspends.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadController", f = "BeatDownloadController.kt", l = {275}, m = "cancelAllDownloads")
public final class CancelAllDownloadsContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final DownloadController controller;

    public CancelAllDownloadsContinuation(DownloadController controller, ContinuationImpl completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed without erasing the recorded step.
        this.state |= Integer.MIN_VALUE;
        return this.controller.cancelAllDownloads(this);
    }
}
