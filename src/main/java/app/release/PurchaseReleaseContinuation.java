/*
 * Keeps the state of fetchAccess on remoteSource across suspension; invokeSuspend stores the
 * resumed result in value and re-enters fetchAccess with this object so that the call resumes.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "no.rensavo.data.release.ReleaseRemoteDataSource",
   f = "ReleaseRemoteDataSource.kt",
   l = 231,
   m = "purchaseRelease"
)
public final class PurchaseReleaseContinuation extends ContinuationImpl {
   
   public int stateBits;
   public Object value;
   public final ReleaseRepository remoteSource;

   public PurchaseReleaseContinuation(ReleaseRepository remoteSource, ContinuationImpl continuation) {
      super(continuation);
      this.remoteSource = remoteSource;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.value = $result;
      // The sign bit marks the call as a resumption.
      this.stateBits |= Integer.MIN_VALUE;
      return remoteSource.fetchAccess(null, this);
   }
}
