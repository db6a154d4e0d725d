/*
 * Extracts the features from a release-features collection result. create stores the result DTO in
 * a new instance and invoke runs it at once; invokeSuspend returns the DTO's getFeatures value
 * without suspending.
 */
package app.release;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import no.rensavo.data.common.model.dto.ReleaseFeaturesCollectionResultDto;

@DebugMetadata(c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchReleaseFeatures$2", f = "ReleaseRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class ReleaseFeaturesFetchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object featuresResult;

   public ReleaseFeaturesFetchLambda(int $completion, Continuation continuation) {
      super($completion, continuation);
   }
   
   @Override
   public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
      // Arity 2: the DTO plus the continuation; each call gets its own instance.
      ReleaseFeaturesFetchLambda lambda = new ReleaseFeaturesFetchLambda(2, (Continuation) continuation);
      lambda.featuresResult = obj;
      return (Continuation) lambda;
   }
   
   @Override
   public Object invoke(Object p1, Object p2) {
      // The first argument must be a ReleaseFeaturesCollectionResultDto, or the cast throws
      // ClassCastException.
      return ((ReleaseFeaturesFetchLambda) (Object) create((ReleaseFeaturesCollectionResultDto) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }
   
   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the lambda is started with a failed result.
      ResultKt.throwOnFailure($result);
      return ((ReleaseFeaturesCollectionResultDto) this.featuresResult).getFeatures();
   }
}
