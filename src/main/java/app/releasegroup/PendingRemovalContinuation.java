/*
 * Continuation object for the local data source's pending-removal lookup. When resumed, it stores
 * the delivered value in result, marks state and re-enters getReleaseIds on localSource with
 * itself, so ReleaseGroupLocalDataSource carries on with the lookup.
 */
package app.releasegroup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource",
        f = "ReleaseGroupLocalDataSource.kt",
        l = {98},
        m = "getPendingRemovalReleaseIds"
)

public final class PendingRemovalContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final ReleaseGroupLocalDataSource localSource;

    public PendingRemovalContinuation(ReleaseGroupLocalDataSource localSource, ContinuationImpl completion) {
        super(completion);
        this.localSource = localSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Store the resumed value, flag the resumption and re-enter the suspended call
        this.result = result;
        // The OR touches only the sign bit, so any step value the data source stored in the lower
        // bits survives, and setting it twice has no further effect.
        this.state |= Integer.MIN_VALUE;
        return this.localSource.getReleaseIds(null, null, this);
    }
}
