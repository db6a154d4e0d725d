/*
 * Lets fetchRelease on a ReleaseRepositoryImpl suspend and continue. No locals are saved, only the
 * resumed result and the step in label.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseRepositoryImpl::fetchRelease method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {223},
   m = "fetchRelease",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchReleaseContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public FetchReleaseContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label flags re-entry before fetchRelease receives this object.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.fetchRelease(null, this);
   }
}
