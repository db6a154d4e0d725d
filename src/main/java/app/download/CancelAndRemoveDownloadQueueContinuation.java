/*
 * Continuation for the two-argument overload of DownloadController.cancelAndRemoveDownload, which
 * suspends at several points. The download object, its id and the controller are saved in fields
 * between those points. Resumption stores the delivered value in result, sets the resume flag and
 * calls that overload with two nulls and this continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadController", f = "BeatDownloadController.kt", l = {257, 259, 260, 262, 263, 267}, m = "cancelAndRemoveDownload")
public final class CancelAndRemoveDownloadQueueContinuation extends ContinuationImpl {
    public DownloadController controllerRef;
    public Object download;
    public String downloadId;
    public Object result;
    public int state;
    public final DownloadController controller;

    public CancelAndRemoveDownloadQueueContinuation(DownloadController controller, ContinuationImpl completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object extra) {
        this.result = extra;
        // The flag bit lets the re-entered method tell a resume from a first call.
        this.state |= Integer.MIN_VALUE;
        return this.controller.cancelAndRemoveDownload(null, null, this);
    }
}
