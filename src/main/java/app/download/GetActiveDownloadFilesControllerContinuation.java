/*
 * Continuation for DownloadController.getActiveDownloadFiles, which suspends at two points.
 * Besides the result and state, it has a DownloadRepository slot for use after resumption. On
 * resume it flags state and hands itself back to getActiveDownloadFiles.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadController", f = "BeatDownloadController.kt", l = {301, 301}, m = "getActiveDownloadFiles")
public final class GetActiveDownloadFilesControllerContinuation extends ContinuationImpl {
    public DownloadRepository repositoryRef;
    public Object result;
    public int state;
    public final DownloadController controller;

    public GetActiveDownloadFilesControllerContinuation(DownloadController controller, ContinuationImpl completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added, so the recorded step survives.
        this.state |= Integer.MIN_VALUE;
        return this.controller.getActiveDownloadFiles(this);
    }
}
