/*
 * Wraps a suspend step that takes a ReleasesCollectionResultDto and returns the list from its
 * getReleases. invoke calls create, which makes a new instance holding the DTO in L$0, and then
 * runs invokeSuspend on it straight away. The body has no suspension, so the releases are returned
 * directly instead of through a callback.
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

// Class from ReleaseRemoteDataSource::fetchActorTopReleases lambda
@DebugMetadata(
   f = "ReleaseRemoteDataSource.kt",
   l = {},
   m = "invokeSuspend",
   c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchActorTopReleases$2"
)
public final class FetchActorTopReleasesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   // The DTO passed to create; invokeSuspend reads its releases from here.
   public Object L$0;

   public FetchActorTopReleasesLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      FetchActorTopReleasesLambda lambda = new FetchActorTopReleasesLambda(2, completion);
      lambda.L$0 = value;
      return (Continuation) lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The cast fails with ClassCastException when the argument is not a
      // ReleasesCollectionResultDto.
      return ((FetchActorTopReleasesLambda) (Object) this.create((ReleasesCollectionResultDto) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failed resumed value so the DTO is only read on a successful start.
      ResultKt.throwOnFailure(result);
      ReleasesCollectionResultDto response = (ReleasesCollectionResultDto) this.L$0;
      // The list from getReleases is returned as it is, with no copy or filtering.
      return response.getReleases();
   }
}
