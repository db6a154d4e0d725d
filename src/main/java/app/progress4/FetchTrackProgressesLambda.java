/*
 * Suspend lambda that takes a ProgressCollectionResultDto and returns its progresses; it never
 * actually suspends, so a call through invoke produces the result at once.
 */
package app.progress4;

import no.rensavo.data.common.model.dto.ProgressCollectionResultDto;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "no.rensavo.data.progress.MediaProgressRemoteDataSource$fetchTrackProgresses$2$1", f = "MediaProgressRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchTrackProgressesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public FetchTrackProgressesLambda(int i, Continuation completion) {
        // The arity passed is 2: the DTO argument plus the continuation.
        super(i, completion);
    }

    // Unused; always fails.
    public FetchTrackProgressesLambda() {
        super(0);
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // A fresh instance per call keeps each argument in its own L$0, so calls don't share
        // state.
        FetchTrackProgressesLambda lambda = new FetchTrackProgressesLambda(2, (Continuation) completion);
        lambda.L$0 = obj;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // An argument that is not a ProgressCollectionResultDto fails here with
        // ClassCastException.
        FetchTrackProgressesLambda lambda = (FetchTrackProgressesLambda) (Object) create((ProgressCollectionResultDto) obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        return lambda.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failed Result; with the Unit passed by invoke it does
        // nothing.
        ResultKt.throwOnFailure(obj);
        return ((ProgressCollectionResultDto) this.L$0).getProgresses();
    }
}
