/*
 * Holds a suspended fetchReleaseDetails call on a ReleaseRepositoryImpl. The repository and a
 * String are kept in the L$ fields, and label holds the step reached.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseRepositoryImpl::fetchReleaseCompoundData method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {231, 232},
   m = "fetchReleaseCompoundData",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchReleaseCompoundDataContinuation extends ContinuationImpl {
   public ReleaseRepositoryImpl L$0;
   public String L$1;
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public FetchReleaseCompoundDataContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label marks a resumption when fetchReleaseDetails is re-entered with this
      // object and null for both other arguments.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.fetchReleaseDetails(null, null, this);
   }
}
