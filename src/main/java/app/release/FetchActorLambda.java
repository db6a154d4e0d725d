/*
 * Unwraps the actor from a SingleActorResultDto and maps it through the mapper of
 * AccessFactory.collectionKeyMapper, as a one-step suspend function. invoke passes the response to
 * create, which stores it in L$0 of a new instance, and then runs invokeSuspend on that instance
 * immediately. The mapped actor is returned directly because nothing in the body suspends.
 */
package app.release;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.mapper.ListMapper;
import app.mapping.AccessFactory;
import no.rensavo.data.common.model.dto.ActorDto;
import no.rensavo.data.common.model.dto.SingleActorResultDto;

// Class from ReleaseRemoteDataSource::fetchActor lambda
@DebugMetadata(
   f = "ReleaseRemoteDataSource.kt",
   l = {},
   m = "invokeSuspend",
   c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchActor$2"
)
public final class FetchActorLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object L$0;

   public FetchActorLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      FetchActorLambda lambda = new FetchActorLambda(2, completion);
      lambda.L$0 = value;
      return (Continuation) lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The cast throws ClassCastException if the argument is not a SingleActorResultDto, before a
      // new instance is made.
      return ((FetchActorLambda) (Object) this.create((SingleActorResultDto) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failed resumed value before the response is read.
      ResultKt.throwOnFailure(result);
      SingleActorResultDto response = (SingleActorResultDto) this.L$0;
      ListMapper actorMapper = AccessFactory.collectionKeyMapper;
      // The actor field is passed on as it is, so a response with no actor hands null to the
      // mapper.
      ActorDto actor = response.actor;
      return actorMapper.mapper.invoke(actor);
   }
}
