/*
 * Wraps a one-step suspend function that turns a SingleActorBioDto into whatever the mapper of
 * AccessFactory.chapterKeyMapper returns. invoke calls create, which builds a new instance holding
 * the DTO in L$0, and then runs invokeSuspend on that instance at once. The body never suspends,
 * so the mapped value comes back as a plain return value.
 */
package app.release;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.mapping.AccessFactory;
import no.rensavo.data.common.model.dto.SingleActorBioDto;

// Class from ReleaseRemoteDataSource::fetchActorBio lambda
@DebugMetadata(
   f = "ReleaseRemoteDataSource.kt",
   l = {},
   m = "invokeSuspend",
   c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchActorBio$2"
)
public final class FetchActorBioLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   // Holds the argument given to create until invokeSuspend reads it back as the DTO.
   public Object L$0;

   public FetchActorBioLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      FetchActorBioLambda lambda = new FetchActorBioLambda(2, completion);
      lambda.L$0 = value;
      return (Continuation) lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The cast throws ClassCastException for any argument that is not a SingleActorBioDto,
      // before any mapping runs.
      return ((FetchActorBioLambda) (Object) this.create((SingleActorBioDto) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resumed value is rethrown here, so the mapper never sees a failed start.
      ResultKt.throwOnFailure(result);
      SingleActorBioDto bio = (SingleActorBioDto) this.L$0;
      return AccessFactory.chapterKeyMapper.mapper.invoke(bio);
   }
}
