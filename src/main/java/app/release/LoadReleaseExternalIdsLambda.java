/*
 * Groups external ids into lists keyed by their release id. create stores the list in a new
 * instance and invoke runs it immediately. invokeSuspend passes over the list once, appending each
 * entry to the list for its releaseId and adding that list the first time the id appears.
 */
package app.release;

import app.entity.ExternalId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "no.rensavo.data.release.ReleaseLocalDataSource$loadReleaseExternalIds$1", f = "ReleaseLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadReleaseExternalIdsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object externalIds;

   public LoadReleaseExternalIdsLambda(int $completion, Continuation continuation) {
      super($completion, continuation);
   }
   
   @Override
   public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
      // Arity 2: the input list and the continuation; a fresh instance for each call keeps the
      // inputs separate.
      LoadReleaseExternalIdsLambda lambda = new LoadReleaseExternalIdsLambda(2, (Continuation) continuation);
      lambda.externalIds = obj;
      return (Continuation) lambda;
   }
   
   @Override
   public Object invoke(Object p1, Object p2) {
      return ((LoadReleaseExternalIdsLambda) (Object) create((List) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }
   
   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      Iterable externalIds = (List) this.externalIds;
      // Groups the external ids by release id, keeping their order
      LinkedHashMap result = new LinkedHashMap();
      for (Object next : externalIds) {
          String releaseId = ((ExternalId) next).releaseId;
          // For example, entries with release ids x, x, y give {x: [first, second], y: [third]};
          // keys follow first appearance.
          Object group = result.get(releaseId);
          if (group == null) {
              group = new ArrayList();
              result.put(releaseId, group);
          }
          ((List) group).add(next);
      }
      // Each list holds at least one entry, and an empty input gives an empty map.
      return result;
   }
}
