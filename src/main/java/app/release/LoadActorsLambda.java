/*
 * Groups a list of ActorCredit objects by the id of each credit's actor. invoke hands the list to
 * create, which stores it in L$0 of a new instance, then runs invokeSuspend. That builds and
 * returns a LinkedHashMap from actor id to the credits with that id, without suspending.
 */
package app.release;

import app.entity.ActorCredit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Class from ReleaseLocalDataSource::loadActors lambda
@DebugMetadata(
   f = "ReleaseLocalDataSource.kt",
   l = {},
   m = "invokeSuspend",
   c = "no.rensavo.data.release.ReleaseLocalDataSource$loadActors$2"
)
public final class LoadActorsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object L$0;

   public LoadActorsLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      LoadActorsLambda lambda = new LoadActorsLambda(2, completion);
      lambda.L$0 = value;
      return (Continuation) lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((LoadActorsLambda) (Object) this.create((List) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // The list is read back from L$0; an empty list gives an empty map.
      Iterable credits = (Iterable) (List) this.L$0;
      LinkedHashMap groups = new LinkedHashMap<>();
      // Groups the credits by actor id, keeping the order in which ids first appear
      for (Object credit : credits) {
         // A credit whose actor field is null throws NullPointerException here.
         String actorId = ((ActorCredit) credit).actor.actorId;
         Object group = groups.get(actorId);
         // For credits with ids A, B and A, the result is {A: [first, third], B: [second]}, and
         // each group keeps input order.
         if (group == null) {
            group = new ArrayList();
            groups.put(actorId, group);
         }
         ((List) group).add(credit);
      }
      return groups;
   }
}
