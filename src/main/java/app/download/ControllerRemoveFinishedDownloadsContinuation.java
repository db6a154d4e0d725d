/*
 * Holds the resume state of removeFinishedDownloads, including an in-progress Iterator, and
 * re-enters removeFinishedDownloads with itself on resumption.
 */
package app.download;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadController",
        f = "BeatDownloadController.kt",
        l = {116, 117},
        m = "removeFinishedDownloads")
public final class ControllerRemoveFinishedDownloadsContinuation
        extends ContinuationImpl {
    public DownloadRepository L$0;
    public DownloadRepository L$1;
    // The saved Iterator lets a loop continue from the element it had reached instead of
    // restarting.
    public Iterator L$2;
    public int label;
    public Object result;
    public final DownloadRepository this$0;

    public ControllerRemoveFinishedDownloadsContinuation(
            DownloadRepository controller, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = controller;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        // Called with a null first argument, so the resumed function relies on this object's
        // fields for its state.
        return this.this$0.removeFinishedDownloads(null, this);
    }
}
