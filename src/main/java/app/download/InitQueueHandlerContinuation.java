/*
 * Continuation for DownloadQueueHandlerSuspendProvider.init, which suspends at several points and
 * keeps the provider, a ScopeHandle and a release id between them. Resumption records the result,
 * sets the resume flag and calls init again with this object as its only argument.
 */
package app.download;

import app.scope.ScopeHandle;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.DownloadQueueHandlerSuspendProvider", f = "DownloadQueueHandlerSuspendProvider.kt", l = {85, 51, 53, 55, 60}, m = "init")
public final class InitQueueHandlerContinuation extends ContinuationImpl {
    public DownloadQueueHandlerSuspendProvider provider;
    public ScopeHandle config;
    public String releaseId;
    public Object result;
    public int state;
    public final DownloadQueueHandlerSuspendProvider outer;

    public InitQueueHandlerContinuation(DownloadQueueHandlerSuspendProvider outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit lets init tell a resume from its first call.
        this.state |= Integer.MIN_VALUE;
        return this.outer.init(this);
    }
}
