/*
 * Indexes aggregated rating entities by release id. create stores the list in a fresh instance and
 * invoke runs it at once; invokeSuspend fills a LinkedHashMap from releaseId to entity in list
 * order and returns it.
 */
package app.release;

import app.entity.AggregatedRatingEntity;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "no.rensavo.data.release.ReleaseLocalDataSource$loadRatings$2", f = "ReleaseLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadRatingsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object ratings;

   public LoadRatingsLambda(int $completion, Continuation continuation) {
      super($completion, continuation);
   }
   
   @Override
   public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
      // Each call builds a new instance with arity 2 (one input plus the continuation), so each
      // call has its own ratings field.
      LoadRatingsLambda lambda = new LoadRatingsLambda(2, (Continuation) continuation);
      lambda.ratings = obj;
      return (Continuation) lambda;
   }
   
   @Override
   public Object invoke(Object p1, Object p2) {
      return ((LoadRatingsLambda) (Object) create((List) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }
   
   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      Iterable ratings = (List) this.ratings;
      // Capacity comes from the list size via mapCapacity and is raised to 16 when smaller; an
      // empty list still gets 16.
      int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(ratings, 10));
      if (capacity < 16) {
         capacity = 16;
      }
      LinkedHashMap result = new LinkedHashMap(capacity);
      Iterator iterator = ratings.iterator();
      while (iterator.hasNext()) {
          Object next = iterator.next();
          AggregatedRatingEntity entity = (AggregatedRatingEntity) next;
          // A duplicate release id keeps the last entity, while the key keeps its first insertion
          // position; an empty list yields an empty map.
          result.put(entity.releaseId, next);
      }
      return result;
   }
}
