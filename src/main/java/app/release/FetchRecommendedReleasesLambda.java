/*
 * Takes a ReleasesCollectionResultDto and returns its releases as a one-step suspend function.
 * invoke goes through create, which builds a new instance holding the DTO in L$0, and then runs
 * invokeSuspend on that instance at once. Nothing in the body suspends, so the list is returned
 * directly.
 */
package app.release;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto;

// Class from ReleaseRemoteDataSource::fetchRecommendedReleases lambda
@DebugMetadata(
   f = "ReleaseRemoteDataSource.kt",
   l = {},
   m = "invokeSuspend",
   c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchRecommendedReleases$2"
)
public final class FetchRecommendedReleasesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   // The DTO stored by create and read back in invokeSuspend.
   public Object L$0;

   public FetchRecommendedReleasesLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      FetchRecommendedReleasesLambda lambda = new FetchRecommendedReleasesLambda(2, completion);
      lambda.L$0 = value;
      return (Continuation) lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // A wrong argument type fails here with ClassCastException, before a new instance exists.
      return ((FetchRecommendedReleasesLambda) (Object) this.create((ReleasesCollectionResultDto) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resumed value is rethrown before the DTO is touched.
      ResultKt.throwOnFailure(result);
      ReleasesCollectionResultDto response = (ReleasesCollectionResultDto) this.L$0;
      // Returns the list from getReleases as it is, without copying or sorting.
      return response.getReleases();
   }
}
