/*
 * Combines a release bundle, a list item and a release availability into the mapped next-release
 * result. invoke builds a fresh instance holding the three inputs and runs invokeSuspend at once.
 * invokeSuspend wraps the bundle and the item in a NextReleaseAvailabilityContainer and passes it,
 * together with the availability, to the shared nextReleaseMapper function.
 */
package app.release;

import app.catalog.ListItem;
import app.catalog.ReleaseBundle;
import app.mapping.AccessFactory;
import app.mapping.NextReleaseAvailabilityContainer;
import app.release2.ReleaseAvailability;
import app.transform.NullableProperty;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

@DebugMetadata(c = "no.rensavo.data.release.BeatReleaseRepository$loadNextRelease$3", f = "BeatReleaseRepository.kt", l = {}, m = "invokeSuspend")
public final class LoadNextReleaseLambda extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
   public ReleaseBundle releaseState;
   public ListItem listItem;
   public ReleaseAvailability releaseAvailability;

   // The int is the arity; 4 counts the three inputs plus the continuation.
   public LoadNextReleaseLambda(int $completion, Continuation continuation) {
      super($completion, continuation);
   }

   @Override
   public Object invoke(Object p1, Object p2, Object p3, Object p4) {
      ReleaseBundle releaseState = (ReleaseBundle) p1;
      ListItem listItem = (ListItem) p2;
      ReleaseAvailability availability = (ReleaseAvailability) p3;
      Continuation continuation = (Continuation) p4;
      // A new instance for each call keeps the inputs of separate calls apart.
      LoadNextReleaseLambda lambda = new LoadNextReleaseLambda(4, continuation);
      lambda.releaseState = releaseState;
      lambda.listItem = listItem;
      lambda.releaseAvailability = availability;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }
   
   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the lambda was started with a failed result.
      ResultKt.throwOnFailure($result);
      ReleaseBundle releaseState = this.releaseState;
      ListItem listItem = this.listItem;
      ReleaseAvailability availability = this.releaseAvailability;
      NullableProperty nextReleaseMapper = AccessFactory.nextReleaseMapper;
      NextReleaseAvailabilityContainer container = new NextReleaseAvailabilityContainer(releaseState, listItem);
      // The mapper function receives the availability first and the container second; its result
      // is returned as is, without suspending.
      return nextReleaseMapper.function.invoke(availability, container);
   }
}
