/*
 * Carries a suspended activateRelease call on a ReleaseRepositoryImpl. The repository, two Strings
 * and a Result.Success are kept in the L$ fields, and label holds the step reached.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import common.result.Result;

// Class from ReleaseRepositoryImpl::purchaseRelease method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {322, 325, 327},
   m = "purchaseRelease",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class PurchaseReleaseContinuation2 extends ContinuationImpl {
   public ReleaseRepositoryImpl L$0;
   public String L$1;
   public String L$2;
   public Result.Success L$3;
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public PurchaseReleaseContinuation2(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label marks a resumption; activateRelease is then re-entered with this
      // object and null for both other arguments.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.activateRelease(null, null, this);
   }
}
