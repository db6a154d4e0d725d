/*
 * Groups image entities into lists keyed by entityId, which this code uses as the release id.
 * create stores the images in a new instance and invoke runs it at once. invokeSuspend appends
 * each image to the list for its entityId, creating the list when the id is first met.
 */
package app.release;

import app.entity.ImageEntity;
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

@DebugMetadata(c = "no.rensavo.data.release.ReleaseLocalDataSource$loadReleaseImages$1", f = "ReleaseLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadReleaseImagesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object images;

   public LoadReleaseImagesLambda(int $completion, Continuation continuation) {
      super($completion, continuation);
   }

   @Override
   public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
      // Arity 2 counts the images plus the continuation.
      LoadReleaseImagesLambda lambda = new LoadReleaseImagesLambda(2, (Continuation) continuation);
      lambda.images = obj;
      return (Continuation) lambda;
   }
   
   @Override
   public Object invoke(Object p1, Object p2) {
      return ((LoadReleaseImagesLambda) (Object) create((List) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }
   
   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      Iterable images = (List) this.images;
      // Groups the images by release id, keeping their order
      LinkedHashMap result = new LinkedHashMap();
      for (Object next : images) {
          // Images whose entityId is null are grouped under a null key, which LinkedHashMap
          // allows.
          String releaseId = ((ImageEntity) next).entityId;
          Object group = result.get(releaseId);
          if (group == null) {
              group = new ArrayList();
              result.put(releaseId, group);
          }
          ((List) group).add(next);
      }
      // For example, images for a, b, a give {a: [first, third], b: [second]}; an empty list gives
      // an empty map.
      return result;
   }
}
