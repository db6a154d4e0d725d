/*
 * Maps a CollectionRatingResultDto to the first entry of its ratings list, or to null when that
 * list is empty. Instances are made through create, which stores the DTO. invoke then runs the
 * body at once, and the body never suspends. The no-argument constructor cannot be used to build
 * one.
 */
package rating.local;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import no.rensavo.data.common.model.dto.CollectionRatingResultDto;

/**
 * Turns a collection rating result into the value first element of its field a, or null.
 */
@DebugMetadata(c = "no.rensavo.data.rating.RatingRemoteDataSource$fetchUserReleaseRating$2", f = "RatingRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchUserReleaseRatingSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create and read by invokeSuspend. It must be a CollectionRatingResultDto, or the
    // cast in invokeSuspend throws ClassCastException.
    public Object collectionDto;

    // Stub constructor; always throws.
    public FetchUserReleaseRatingSuspendLambda() {
        super(0);
        throw null;
    }

    public FetchUserReleaseRatingSuspendLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // firstOrNull returns null for an empty list. For example, ratings [r1, r2] gives r1.
        return kotlin.collections.CollectionsKt.firstOrNull((java.util.List) ((CollectionRatingResultDto) this.collectionDto).getRatings());
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Arity 2 matches the value and continuation parameters. A separate instance per call
        // keeps the stored DTO from leaking between runs.
        FetchUserReleaseRatingSuspendLambda releaseRatingSuspendLambda = new FetchUserReleaseRatingSuspendLambda(2, continuation);
        releaseRatingSuspendLambda.collectionDto = value;
        return (Continuation<Unit>) (Continuation) releaseRatingSuspendLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts require obj to be a CollectionRatingResultDto and obj2 a Continuation. Other
        // types throw ClassCastException before the body runs.
        return ((FetchUserReleaseRatingSuspendLambda) (Object) create((CollectionRatingResultDto) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
