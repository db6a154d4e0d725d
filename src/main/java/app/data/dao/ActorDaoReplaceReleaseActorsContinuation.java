/*
 * Keeps the suspended state of LocalStore's actor-replacing call so it can pause and resume. The
 * store and the actor list wait in fields between suspension points. Each resume goes through
 * invokeSuspend, which re-enters LocalStoreKt.saveItemsBatch with this object.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Continuation state of LocalStore.replaceReleaseActors.
@DebugMetadata(
  c = "no.rensavo.data.common.db.dao.LocalStore$DefaultImpls",
  f = "LocalStore.kt",
  l = {45, 46},
  m = "replaceReleaseActors"
)
public final class ActorDaoReplaceReleaseActorsContinuation extends ContinuationImpl {
    public LocalStore dao;
    public List actors;
    public Object result;
    // Only the sign bit is touched here; the remaining bits belong to the state machine that reads
    // this object.
    public int stateBits;

    public ActorDaoReplaceReleaseActorsContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object resume) {
        this.result = resume;
        // Sign bit tells the state machine that it is being resumed.
        this.stateBits |= Integer.MIN_VALUE;
        return LocalStoreKt.saveItemsBatch(null, null, null, this);
    }
}
