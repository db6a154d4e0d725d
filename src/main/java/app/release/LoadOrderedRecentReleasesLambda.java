/*
 * Reorders a list of release summaries to follow a fixed list of release ids. create stores the
 * summary list in a fresh instance and invoke runs it at once. invokeSuspend indexes the summaries
 * by releaseId in a LinkedHashMap, then walks orderedIds and collects each summary it finds.
 */
package app.release;

import app.entity.ReleaseSummary;
import java.util.ArrayList;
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

@DebugMetadata(
   c = "no.rensavo.data.release.BeatReleaseRepository$loadOrderedRecentReleases$1$1$1$1",
   f = "BeatReleaseRepository.kt",
   l = {},
   m = "invokeSuspend"
)
public final class LoadOrderedRecentReleasesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   
   public Object entries;
   // Ids in the order the result must follow; set once at construction and passed on to every
   // instance that create makes.
   public final ArrayList orderedIds;

   public LoadOrderedRecentReleasesLambda(ArrayList orderedIds, Continuation continuation) {
      super(2, continuation);
      this.orderedIds = orderedIds;
   }

   @Override
   public final Continuation<Unit> create(Object obj, Continuation continuation) {
      LoadOrderedRecentReleasesLambda lambda = new LoadOrderedRecentReleasesLambda(orderedIds, continuation);
      lambda.entries = obj;
      return (Continuation) lambda;
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return ((LoadOrderedRecentReleasesLambda) (Object) create((List) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }
   
   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      Iterable entries = (List) this.entries;
      // Sizes the map from the list's size via mapCapacity, then raises anything under 16 to 16;
      // for example, three summaries still get 16.
      int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
      if (capacity < 16) {
         capacity = 16;
      }
      LinkedHashMap map = new LinkedHashMap(capacity);
      Iterator iterator = entries.iterator();
      while (iterator.hasNext()) {
          Object next = iterator.next();
          // A later summary with the same releaseId replaces an earlier one, so only the last one
          // survives.
          map.put(((ReleaseSummary) next).releaseId, next);
      }
      // Keeps the order of the given ids, skipping ids without an entry
      Iterable transform = orderedIds;
      ArrayList result = new ArrayList();
      Iterator iterator2 = transform.iterator();
      while (iterator2.hasNext()) {
          // An id repeated in orderedIds yields the same summary more than once; for example, ids
          // [a, b, a] with a summary for a only give [a, a].
          ReleaseSummary summary = (ReleaseSummary) map.get((String) iterator2.next());
          if (summary != null) {
              result.add(summary);
          }
      }
      return result;
   }
}
