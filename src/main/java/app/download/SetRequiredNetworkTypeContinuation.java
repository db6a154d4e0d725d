/*
 * Continuation for DownloadController.setRequiredNetworkType, which suspends once and saves a
 * boolean in allowed. Resumption records the result, sets the resume flag and calls
 * setRequiredNetworkType with false and this continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadController", f = "BeatDownloadController.kt", l = {203}, m = "setRequiredNetworkType")
public final class SetRequiredNetworkTypeContinuation extends ContinuationImpl {
    // Boolean kept for the resumed method.
    public boolean allowed;
    public Object result;
    public int state;
    public final DownloadController controller;

    public SetRequiredNetworkTypeContinuation(DownloadController controller, ContinuationImpl completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.controller.setRequiredNetworkType(false, this);
    }
}
