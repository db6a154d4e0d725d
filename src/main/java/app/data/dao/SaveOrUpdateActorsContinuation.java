/*
 * Keeps the dao, the current actor and the remaining actors iterator of a suspended coroutine
 * call, and on resume re-enters LocalStoreKt.uploadAllPending with itself as the continuation.
 */
package app.data.dao;

import app.entity.ActorEntity;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ActorDao$DefaultImpls", f = "ActorDao.kt", l = {32, 33}, m = "saveOrUpdateActorsWithoutBio")
public final class SaveOrUpdateActorsContinuation extends ContinuationImpl {
    public LocalStore dao;
    public ActorEntity actor;
    // Keeping the iterator itself, not a list, lets a resumed loop carry on from its current
    // position.
    public Iterator actors;
    public int resultMask;
    public Object result;

    public SaveOrUpdateActorsContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, so saved fields rather than the null arguments
        // supply the state.
        this.resultMask |= Integer.MIN_VALUE;
        return LocalStoreKt.uploadAllPending(null, null, this);
    }
}
