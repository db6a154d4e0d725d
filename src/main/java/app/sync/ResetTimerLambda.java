/*
 * Suspend lambda that restarts the synchronizer's timer. invoke builds a fresh copy bound to the
 * completion and runs it at once. invokeSuspend cancels the lazily created ResetTimer, then starts
 * it and returns what start returns, without suspending.
 */
package app.sync;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "no.rensavo.data.useractions.UserActionsSynchronizer$resetTimer$3",
   f = "UserActionsSynchronizer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ResetTimerLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final SyncRepository synchronizer;

   public ResetTimerLambda(SyncRepository synchronizer, kotlin.coroutines.Continuation<? super ResetTimerLambda> completion) {
      // Arity 2 matches Function2: a scope and a continuation.
      super(2, (kotlin.coroutines.Continuation)completion);
      this.synchronizer = synchronizer;
   }

   @Override
   public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
      // value is ignored; every run uses a new instance holding only the synchronizer.
      return (kotlin.coroutines.Continuation<kotlin.Unit>)(kotlin.coroutines.Continuation)(new ResetTimerLambda(this.synchronizer, (kotlin.coroutines.Continuation)completion));
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // p1 must be an kotlinx.coroutines.CoroutineScope even though it is unused.
      return ((ResetTimerLambda)(Object)this.create((kotlinx.coroutines.CoroutineScope)p1, (kotlin.coroutines.Continuation)p2)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume result is rethrown before the timer is touched.
      kotlin.ResultKt.throwOnFailure(result);
      // The Lazy is read once; once initialized, its getValue yields the same worker each time, so
      // cancel and start act on one timer.
      kotlin.Lazy lazyWorker = this.synchronizer.getLazyWorker();
      ((SyncRepository.ResetTimer)lazyWorker.getValue()).cancel();
      // Cancelling first stops any running timer before start runs again.
      return ((SyncRepository.ResetTimer)lazyWorker.getValue()).start();
   }
}
