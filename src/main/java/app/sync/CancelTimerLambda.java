package app.sync;

@va.f_2(
   c = "no.rensavo.data.useractions.UserActionsSynchronizer$cancelTimer$3",
   f = "UserActionsSynchronizer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class CancelTimerLambda extends va.j_2 implements Ca.p_2 {
   public final UserActionsSynchronizer synchronizer;

   public CancelTimerLambda(UserActionsSynchronizer synchronizer, ta.d_2<? super CancelTimerLambda> completion) {
      super(2, (ta.d_2)completion);
      this.synchronizer = synchronizer;
   }

   @Override
   public final ta.d_2<app.collections.D_2> create(Object value, ta.d_2<?> completion) {
      // The incoming value is discarded; only the synchronizer is carried to the new instance.
      return (ta.d_2<app.collections.D_2>)(ta.d_2)(new CancelTimerLambda(this.synchronizer, (ta.d_2)completion));
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // p1 must be an Ma.I_2 even though it is never read.
      return ((CancelTimerLambda)(Object)this.create((Ma.I_2)p1, (ta.d_2)p2)).invokeSuspend(app.collections.D_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ua.a_2 coroutineSuspended = ua.a_2.COROUTINE_SUSPENDED;
      na.o_2.b(result);
      ((UserActionsSynchronizer.ResetTimer)this.synchronizer.lazyWorker.getValue()).cancel();
      return app.collections.D_2.a;
   }
}
