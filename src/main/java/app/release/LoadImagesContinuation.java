/*
 * Groups image entities into a map from entity id to that entity's images, as a two-argument
 * suspend lambda. create binds the incoming list to a fresh instance and invoke starts it with
 * Unit. invokeSuspend returns the map in one step, with no suspension point. Keys follow the order
 * in which each entity id first occurs, and each list keeps input order.
 */
package app.release;

import app.entity.ImageEntity;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** @see ReleaseLocalDataSource#loadImages */
@DebugMetadata(c = "no.rensavo.data.release.ReleaseLocalDataSource$loadImages$2", f = "ReleaseLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadImagesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
  // Filled by create and cast to List<ImageEntity> in invokeSuspend; a null value throws
  // NullPointerException at the loop.
  public Object images;

  // Not usable; always throws.
  public LoadImagesContinuation() {
    super(0);
    throw null;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    // A new instance per call with arity 2, so the images of one run are never seen by another.
    LoadImagesContinuation continuation = new LoadImagesContinuation(2, completion);
    continuation.images = value;
    return (Continuation<Unit>) (Continuation) continuation;
  }

  @Override
  public final Object invoke(Object value, Object p2) {
    LoadImagesContinuation continuation = (LoadImagesContinuation) (Object) create(value, (Continuation<?>) p2);
    // Unit is a success value, so throwOnFailure passes it.
    return continuation.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

      // Groups the images by entity id, keeping their order.
      List<ImageEntity> imageList = (List<ImageEntity>) this.images;
      LinkedHashMap<String, List<ImageEntity>> imagesByEntity = new LinkedHashMap<>();

      for (ImageEntity image : imageList) {
        String entityId = image.entityId;
        // get avoids calling computeIfAbsent for ids already present, and computeIfAbsent adds an
        // empty ArrayList the first time an id appears. Images with a null entityId share one
        // null-keyed list, which LinkedHashMap allows.
        Object group = imagesByEntity.get(entityId);

        if (group == null) {
          group = imagesByEntity.computeIfAbsent(entityId, k -> new java.util.ArrayList());
        }

        ((List<ImageEntity>) group).add(image);
      }

      // Empty input gives an empty map. Each id keeps its own list, images for e1, e2,
      // e1 give {e1=[1st, 3rd], e2=[2nd]}.
      return imagesByEntity;
  }

  public LoadImagesContinuation(int arity, Continuation completion) {
    super(arity, completion);
  }
}
