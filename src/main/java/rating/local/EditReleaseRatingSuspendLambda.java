/*
 * Response mapper for a rating edit. Given the returned DTO and the retrofit Response, it yields
 * the ChangeId read from the response. The DTO argument is not kept, so only the Response matters.
 * Every invoke builds a fresh instance, stores the Response and evaluates it at once without
 * suspending.
 */
package rating.local;

import app.catalog.ChangeId;
import app.dispatch.ValidationUtils;

import retrofit2.Response;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import no.rensavo.sdk.android.apiclient.data.model.dto.SingleRatingResultDto;

@DebugMetadata(c = "no.rensavo.data.rating.RatingRemoteDataSource$editReleaseRating$2", f = "RatingRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class EditReleaseRatingSuspendLambda extends SuspendLambda implements Function3<SingleRatingResultDto, Response, Continuation<? super ChangeId>, Object> {
    public Response response;

    public EditReleaseRatingSuspendLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A failed resume value is rethrown first. Otherwise the result comes only from the stored
        // response's change header.
        return ValidationUtils.extractChangeHeader(this.response);
    }

    @Override
    public final Object invoke(SingleRatingResultDto dto, Response apiResponse, Continuation<? super ChangeId> continuation) {
        // Arity 3 matches the three parameters, the DTO, the Response and the continuation.
        EditReleaseRatingSuspendLambda releaseRatingSuspendLambda = new EditReleaseRatingSuspendLambda(3, continuation);
        releaseRatingSuspendLambda.response = apiResponse;
        return releaseRatingSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }
}
