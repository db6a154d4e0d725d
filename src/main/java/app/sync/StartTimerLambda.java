/*
 * Suspend lambda that starts the synchronizer's timer. invoke builds a fresh copy bound to the
 * completion and runs it at once. invokeSuspend gets the lazily created ResetTimer, calls start
 * and returns its result, without suspending.
 */
package app.sync;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "no.rensavo.data.useractions.UserActionsSynchronizer$startTimer$3",
   f = "UserActionsSynchronizer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class StartTimerLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final SyncRepository synchronizer;

   public StartTimerLambda(SyncRepository synchronizer, kotlin.coroutines.Continuation<? super StartTimerLambda> completion) {
      // Arity 2 matches Function2: a scope and a continuation.
      super(2, (kotlin.coroutines.Continuation)completion);
      this.synchronizer = synchronizer;
   }

   @Override
   public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
      // value is ignored; every run uses a new instance holding only the synchronizer.
      return (kotlin.coroutines.Continuation<kotlin.Unit>)(kotlin.coroutines.Continuation)(new StartTimerLambda(this.synchronizer, (kotlin.coroutines.Continuation)completion));
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // p1 must be an kotlinx.coroutines.CoroutineScope, although it is never read.
      return ((StartTimerLambda)(Object)this.create((kotlinx.coroutines.CoroutineScope)p1, (kotlin.coroutines.Continuation)p2)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resume result is rethrown before start is called.
      kotlin.ResultKt.throwOnFailure(result);
      return ((SyncRepository.ResetTimer)this.synchronizer.getLazyWorker().getValue()).start();
   }
}
