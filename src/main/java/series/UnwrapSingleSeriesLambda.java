/*
 * Suspend lambda that unwraps the series from a SingleSeriesResultDto. create stores the DTO on a
 * fresh instance, invoke creates and runs it at once, and invokeSuspend returns getSeries without
 * suspending.
 */
package series;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import no.rensavo.data.common.model.dto.SingleSeriesResultDto;

@DebugMetadata(c = "no.rensavo.data.series.SeriesRemoteDataSource$fetchSeries$2", f = "SeriesRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class UnwrapSingleSeriesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public UnwrapSingleSeriesLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        UnwrapSingleSeriesLambda lambda = new UnwrapSingleSeriesLambda(2, completion);
        lambda.L$0 = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object input, Object continuation) {
        // Casting to SingleSeriesResultDto means any other input fails with ClassCastException
        // before the body runs.
        return ((UnwrapSingleSeriesLambda) (Object) create((SingleSeriesResultDto) input, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object looper) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown here rather than read as data.
        ResultKt.throwOnFailure(looper);
        // Whatever getSeries returns, null included, becomes the lambda's result unchanged.
        return ((SingleSeriesResultDto) this.L$0).getSeries();
    }
}
