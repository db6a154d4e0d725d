/*
 * Suspended state for UserActionsSynchronizer.syncChanges, keeping request and changesHandler
 * across suspension points.
 */
package app.sync;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "no.rensavo.data.useractions.ChangesHandler",
   f = "ChangesHandler.kt",
   l = {41, 43, 44},
   m = "fetchChanges"
)
public final class FetchChangesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object request;
   public UserActionsSynchronizer changesHandler;
   public int label;
   public Object result;
   public final UserActionsSynchronizer outerHandler;

   public FetchChangesContinuation(UserActionsSynchronizer outerHandler, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.outerHandler = outerHandler;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume; syncChanges is then re-entered with this continuation and a
      // null first argument.
      this.label |= Integer.MIN_VALUE;
      return this.outerHandler.syncChanges(null, this);
   }
}
