/*
 * Holds the suspended state of ChangeIdRepository.getBaseChangeId: its label and the value last
 * resumed with.
 */
package app.sync;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "no.rensavo.data.useractions.UserActionsLocalDataSource",
   f = "UserActionsLocalDataSource.kt",
   l = {23},
   m = "getBaseChangeId-LBLY3jI"
)
public final class GetBaseChangeIdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int label;
   public Object result;
   public final ChangeIdRepository localDataSource;

   public GetBaseChangeIdContinuation(ChangeIdRepository localDataSource, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.localDataSource = localDataSource;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, then getBaseChangeId is re-entered with this object and a
      // null first argument.
      this.label |= Integer.MIN_VALUE;
      return this.localDataSource.getBaseChangeId(null, this);
   }
}
