/*
 * Holds the suspended state of UserActionsRemoteDataSource.fetchBaseChangeId: its label and the
 * value last resumed with.
 */
package app.sync;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.useractions.UserActionsRemoteDataSource", f = "UserActionsRemoteDataSource.kt", l = {17}, m = "fetchBaseChangeId")
public final class FetchBaseChangeIdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int label;
   public Object result;
   public final UserActionsRemoteDataSource remoteDataSource;

   public FetchBaseChangeIdContinuation(UserActionsRemoteDataSource remoteDataSource, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.remoteDataSource = remoteDataSource;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, then fetchBaseChangeId is re-entered with this object and
      // null for its other argument.
      this.label |= Integer.MIN_VALUE;
      return this.remoteDataSource.fetchBaseChangeId(null, this);
   }
}
