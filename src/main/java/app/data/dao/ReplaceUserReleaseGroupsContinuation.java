/*
 * Stores the suspended state of a coroutine call, the groups list and the dao, and on resume
 * re-enters UserRepository.DefaultImpls.fetchUsers with itself as the continuation.
 */
package app.data.dao;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ReleaseGroupDao$DefaultImpls", f = "ReleaseGroupDao.kt", l = {39, 40}, m = "replaceUserReleaseGroups")
public final class ReplaceUserReleaseGroupsContinuation extends ContinuationImpl {
    public List groups;
    public ReleaseGroupDao dao;
    public int resultMask;
    public Object result;

    public ReplaceUserReleaseGroupsContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit records that this is a resumption, so the call below relies on
        // these fields rather than its null arguments.
        this.resultMask |= Integer.MIN_VALUE;
        return UserRepository.DefaultImpls.fetchUsers(null, null, null, this);
    }
}
