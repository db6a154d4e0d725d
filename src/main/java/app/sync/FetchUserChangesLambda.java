/*
 * Suspend lambda that maps a ChangeCollectionResultDto to its changes. create stores the argument
 * in change on a fresh instance, invoke runs that instance at once, and invokeSuspend returns
 * getChanges() without suspending.
 */
package app.sync;

import no.rensavo.data.common.model.dto.ChangeCollectionResultDto;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.useractions.UserActionsRemoteDataSource$fetchUserChanges$2", f = "UserActionsRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchUserChangesLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public Object change;

   // Not usable; always throws.
   public FetchUserChangesLambda() {
      super(0);
      throw null;
   }

   // The constructor create uses, always with arity 2, the lambda's parameter count.
   public FetchUserChangesLambda(int arity, kotlin.coroutines.Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
      FetchUserChangesLambda lambda = new FetchUserChangesLambda(2, completion);
      // The DTO is kept in a field because invokeSuspend receives only the resume result, not the
      // lambda's argument.
      lambda.change = value;
      return (kotlin.coroutines.Continuation<kotlin.Unit>)(kotlin.coroutines.Continuation)lambda;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // p1 must be a ChangeCollectionResultDto, or the cast throws ClassCastException.
      return ((FetchUserChangesLambda)(Object)this.create((ChangeCollectionResultDto)p1, (kotlin.coroutines.Continuation)p2)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume result is rethrown before change is read.
      kotlin.ResultKt.throwOnFailure(result);
      return ((ChangeCollectionResultDto)this.change).getChanges();
   }
}
