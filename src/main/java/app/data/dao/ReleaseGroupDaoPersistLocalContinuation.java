/*
 * Keeps the suspended state of ReleaseGroupDao's local user release group persist: the id, the
 * group, its items and the SyncRepository2 wait in fields between suspension points, and
 * invokeSuspend records the resumed value and re-enters SyncRepositoryKt.renameFolderAsync with
 * this object.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation state of ReleaseGroupDao.persistLocalUserReleaseGroup.
@DebugMetadata(
  c = "no.rensavo.data.common.db.dao.ReleaseGroupDao$DefaultImpls",
  f = "ReleaseGroupDao.kt",
  l = {85, 86, 89},
  m = "persistLocalUserReleaseGroup"
)
public final class ReleaseGroupDaoPersistLocalContinuation extends ContinuationImpl {
    public String releaseGroupId;
    public Object releaseGroup;
    public List items;
    public SyncRepository2 dao;
    public Object result;
    public int stateBits;

    public ReleaseGroupDaoPersistLocalContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object resume) {
        this.result = resume;
        // Sign bit tells the state machine that it is being resumed.
        this.stateBits |= Integer.MIN_VALUE;
        // State travels in this continuation; the five other arguments are null.
        return SyncRepositoryKt.renameFolderAsync(null, null, null, null, null, this);
    }
}
