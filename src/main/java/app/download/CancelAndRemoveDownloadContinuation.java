/*
 * Continuation for the one-argument DownloadController.cancelAndRemoveDownload, keeping the
 * controller and download id in fields across its suspensions. Resuming records the result, flags
 * state and calls that overload again with null for the id and this object as the continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadController", f = "BeatDownloadController.kt", l = {251, 252}, m = "cancelAndRemoveDownload")
public final class CancelAndRemoveDownloadContinuation extends ContinuationImpl {
    public DownloadController controllerRef;
    public String downloadId;
    public Object result;
    public int state;
    public final DownloadController controller;

    public CancelAndRemoveDownloadContinuation(DownloadController controller, ContinuationImpl completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the re-entry as a resume, and the low bits keep the step.
        this.state |= Integer.MIN_VALUE;
        return this.controller.cancelAndRemoveDownload(null, this);
    }
}
