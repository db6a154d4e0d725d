/*
 * Unwraps the group from a fetched single release group result as a two-argument suspend function.
 * create copies the result object onto a fresh instance. invoke casts its arguments, calls create
 * and runs the new instance's invokeSuspend, which returns getGroup of the stored object without
 * suspending.
 */
package app.releasegroup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleReleaseGroupResultDto;

/** Unwraps the release group from a fetched single release group result. */
@DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupRemoteDataSource$fetchReleaseGroup$2", f = "ReleaseGroupRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchReleaseGroupRemoteContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Result object put here by create; typed Object but cast to SingleReleaseGroupResultDto when
    // read.
    public Object L$0;

    // Unusable: always throws
    public FetchReleaseGroupRemoteContinuation() {
        super(0);
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Arity 2 matches the two arguments of invoke: the result object and the continuation.
        FetchReleaseGroupRemoteContinuation fetchReleaseGroupRemoteContinuation = new FetchReleaseGroupRemoteContinuation(2, completion);
        fetchReleaseGroupRemoteContinuation.L$0 = obj;
        return (Continuation<Unit>) (Continuation) fetchReleaseGroupRemoteContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is neither null nor a SingleReleaseGroupResultDto makes the cast
        // throw ClassCastException; a null passes here and fails later at getGroup with
        // NullPointerException.
        return ((FetchReleaseGroupRemoteContinuation) (Object) create((SingleReleaseGroupResultDto) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Only a failed kotlin Result makes this throw; invoke passes Unit.
        ResultKt.throwOnFailure(obj);
        return ((SingleReleaseGroupResultDto) this.L$0).getGroup();
    }

    // The constructor create relies on; the completion continuation goes to SuspendLambda.
    public FetchReleaseGroupRemoteContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
