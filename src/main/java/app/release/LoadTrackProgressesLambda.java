/*
 * Groups track progress records into lists keyed by the release id of each record's track. create
 * holds the records in a new instance and invoke runs it immediately. invokeSuspend appends each
 * record to the list for its track's releaseId, adding the list the first time that id appears,
 * and returns the map in order of first appearance.
 */
package app.release;

import app.entity.TrackProgressRecord;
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

@DebugMetadata(c = "no.rensavo.data.release.ReleaseLocalDataSource$loadTrackProgresses$1$2", f = "ReleaseLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadTrackProgressesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object progresses;

   public LoadTrackProgressesLambda(int $completion, Continuation continuation) {
      super($completion, continuation);
   }
   
   @Override
   public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
      // Arity 2: the records plus the continuation; each call works on its own instance.
      LoadTrackProgressesLambda lambda = new LoadTrackProgressesLambda(2, (Continuation) continuation);
      lambda.progresses = obj;
      return (Continuation) lambda;
   }
   
   @Override
   public Object invoke(Object p1, Object p2) {
      return ((LoadTrackProgressesLambda) (Object) create((List) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }
   
   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows when started with a failed result, before any record is read.
      ResultKt.throwOnFailure($result);
      Iterable progresses = (List) this.progresses;
      // Groups the progress records by the release id of their embedded track, keeping their order
      LinkedHashMap result = new LinkedHashMap();
      for (Object next : progresses) {
          // A record whose track is null throws NullPointerException here, and no map is
          // returned.
          String releaseId = ((TrackProgressRecord) next).track.releaseId;
          // For example, records whose tracks belong to r1, r2, r1 give {r1: [first, third], r2:
          // [second]}.
          Object group = result.get(releaseId);
          if (group == null) {
              group = new ArrayList();
              result.put(releaseId, group);
          }
          ((List) group).add(next);
      }
      // An empty record list gives an empty map.
      return result;
   }
}
