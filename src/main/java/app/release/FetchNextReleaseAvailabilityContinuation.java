/*
 * Preserves a suspended fetchNextRelease call on a ReleaseRepositoryImpl. A value, a String, a
 * Result.Success and a ReleaseAvailability live in the L$ fields, while label holds the step
 * reached.
 */
package app.release;

import app.release2.ReleaseAvailability;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import common.result.Result;

// Class from ReleaseRepositoryImpl::fetchNextReleaseAvailability method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {490, 494, 495},
   m = "fetchNextReleaseAvailability",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchNextReleaseAvailabilityContinuation extends ContinuationImpl {
   public Object L$0;
   public String L$1;
   public Result.Success L$2;
   public ReleaseAvailability L$3;
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public FetchNextReleaseAvailabilityContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // After re-entry is flagged in the sign bit of label, fetchNextRelease is called again with
      // this object; its other arguments are null, null, 0 and null.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.fetchNextRelease(null, null, 0, null, this);
   }
}
