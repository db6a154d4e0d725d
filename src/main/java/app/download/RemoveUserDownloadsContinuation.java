/*
 * Continuation for DownloadController.removeUserDownloads, which loops over downloads and suspends
 * at two points. The iterator, the current download id and two controller references are kept in
 * fields so the loop can carry on after each resume. Resumption flags state and calls
 * removeUserDownloads with a null argument and this object.
 */
package app.download;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadController", f = "BeatDownloadController.kt", l = {282, 285}, m = "removeUserDownloads")
public final class RemoveUserDownloadsContinuation extends ContinuationImpl {
    public DownloadController controllerRef;
    public DownloadController downloadsRef;
    public String downloadId;
    public Iterator iterator;
    public Object result;
    public int state;
    public final DownloadController controller;

    public RemoveUserDownloadsContinuation(DownloadController controller, ContinuationImpl completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the resume.
        this.state |= Integer.MIN_VALUE;
        return this.controller.removeUserDownloads(null, this);
    }
}
