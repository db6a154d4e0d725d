/*
 * Continuation for DownloadController.resumeActiveDownloads, which suspends at three points while
 * it works through an array of DownloadEntry items. The array, the current entry, and the
 * controller and repository references are saved in fields between steps. On resume it flags state
 * and re-enters resumeActiveDownloads with itself.
 */
package app.download;

import app.downloader.DownloadEntry;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadController", f = "BeatDownloadController.kt", l = {220, 217, 222}, m = "resumeActiveDownloads")
public final class ResumeActiveDownloadsContinuation extends ContinuationImpl {
    public DownloadController controllerRef;
    public DownloadRepository repositoryRef;
    public DownloadEntry[] trackArray;
    public DownloadEntry track;
    public Object result;
    public int state;
    public final DownloadController controller;

    public ResumeActiveDownloadsContinuation(DownloadController controller, ContinuationImpl completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing keeps the current step while flagging the resume.
        this.state |= Integer.MIN_VALUE;
        return this.controller.resumeActiveDownloads(this);
    }
}
