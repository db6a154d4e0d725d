/*
 * Saves a ReleaseGroupLocalDataSource and one more object that a suspended persist call keeps
 * across suspensions, with the step reached and the last resume value. On resume it calls the
 * companion's persistReleases with the owning data source, a null argument and itself, so that
 * call reads its other input from these fields.
 */
package app.releasegroup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** State of a suspended {@code persistReleaseGroupInternal} call. */
@DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource", f = "ReleaseGroupLocalDataSource.kt", l = {173, 175, 176, 177}, m = "persistReleaseGroupInternal")
public final class PersistReleaseGroupInternalContinuation extends ContinuationImpl {
    public ReleaseGroupLocalDataSource L$0;
    public Object L$1;
    public int label;
    public Object result;
    public final ReleaseGroupLocalDataSource this$0;

    public PersistReleaseGroupInternalContinuation(ReleaseGroupLocalDataSource releaseGroupLocalDataSource, ContinuationImpl completion) {
        super(completion);
        this.this$0 = releaseGroupLocalDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before label's sign bit is set; step 3 becomes -2147483645 and masks back to 3.
        this.result = obj;
        // Flags the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return ReleaseGroupLocalDataSource.Companion.persistReleases(this.this$0, null, this);
    }
}
