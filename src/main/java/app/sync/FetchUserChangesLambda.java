package app.sync;

import no.rensavo.data.common.model.dto.ChangeCollectionResultDto;

@va.f_2(c = "no.rensavo.data.useractions.UserActionsRemoteDataSource$fetchUserChanges$2", f = "UserActionsRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchUserChangesLambda extends va.j_2 implements Ca.p_2 {
   public Object change;

   // Not usable; always throws.
   public FetchUserChangesLambda() {
      super(0);
      throw null;
   }

   public FetchUserChangesLambda(int arity, ta.d_2 completion) {
      super(arity, completion);
   }

   @Override
   public final ta.d_2<app.collections.D_2> create(Object value, ta.d_2<?> completion) {
      // Each invocation gets a new instance holding its own argument, so this one can be reused.
      FetchUserChangesLambda lambda = new FetchUserChangesLambda(2, completion);
      lambda.change = value;
      return (ta.d_2<app.collections.D_2>)(ta.d_2)lambda;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // p1 must be a ChangeCollectionResultDto, or this throws ClassCastException.
      return ((FetchUserChangesLambda)(Object)this.create((ChangeCollectionResultDto)p1, (ta.d_2)p2)).invokeSuspend(app.collections.D_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ua.a_2 coroutineSuspended = ua.a_2.COROUTINE_SUSPENDED;
      na.o_2.b(result);
      // Completes without suspending and returns the DTO's changes field unchanged.
      return ((ChangeCollectionResultDto)this.change).changes;
   }
}
