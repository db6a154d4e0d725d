/*
 * Continuation for DownloadQueueHandlerProvider.getDownloadQueueHandler, which suspends at one
 * point and keeps a provider reference in a field. Resuming stores the result, marks state as
 * resumed and calls getDownloadQueueHandler on the outer provider with this object.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.DownloadQueueHandlerSuspendProvider", f = "DownloadQueueHandlerSuspendProvider.kt", l = {42}, m = "get")
public final class GetQueueHandlerContinuation extends ContinuationImpl {
    public DownloadQueueHandlerProvider provider;
    public Object result;
    public int state;
    public final DownloadQueueHandlerProvider outer;

    public GetQueueHandlerContinuation(DownloadQueueHandlerProvider outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the resume flag without wiping the stored step.
        this.state |= Integer.MIN_VALUE;
        return this.outer.getDownloadQueueHandler(this);
    }
}
