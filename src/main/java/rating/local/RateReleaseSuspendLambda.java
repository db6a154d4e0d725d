/*
 * Response mapper for submitting a rating. It pairs the ChangeId from the retrofit Response with
 * the RatingDto inside the returned SingleRatingResultDto. invoke stores both inputs in a fresh
 * instance and evaluates them immediately, with no suspension.
 */
package rating.local;

import app.catalog.ChangeId;
import app.dispatch.ValidationUtils;

import retrofit2.Response;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import no.rensavo.data.common.model.dto.RatingDto;
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleRatingResultDto;

@DebugMetadata(c = "no.rensavo.data.rating.RatingRemoteDataSource$rateRelease$2", f = "RatingRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class RateReleaseSuspendLambda extends SuspendLambda implements Function3<SingleRatingResultDto, Response, Continuation<? super Pair<? extends ChangeId, ? extends RatingDto>>, Object> {
    public SingleRatingResultDto dto;
    public Response response;

    public RateReleaseSuspendLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SingleRatingResultDto dto = this.dto;
        // The pair's first part comes from the response header and the second from the DTO. The
        // DTO must be non-null, or getRating throws NullPointerException.
        return new Pair(ValidationUtils.extractChangeHeader(this.response), dto.getRating());
    }

    @Override
    public final Object invoke(SingleRatingResultDto dto, Response apiResponse, Continuation<? super Pair<? extends ChangeId, ? extends RatingDto>> continuation) {
        // Arity 3 covers the DTO, the Response and the continuation. Storing both inputs on a new
        // instance gives each call its own state.
        RateReleaseSuspendLambda releaseSuspendLambda = new RateReleaseSuspendLambda(3, continuation);
        releaseSuspendLambda.dto = dto;
        releaseSuspendLambda.response = apiResponse;
        return releaseSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }
}
