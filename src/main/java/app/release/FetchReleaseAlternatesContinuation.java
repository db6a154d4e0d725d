/*
 * Saves a suspended syncReleaseAlternates call on a ReleaseRepositoryImpl. One value is kept in
 * L$0, and label records the step reached.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseRepositoryImpl::fetchReleaseAlternates method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {386, 394},
   m = "fetchReleaseAlternates",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchReleaseAlternatesContinuation extends ContinuationImpl {
   public Object L$0;
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public FetchReleaseAlternatesContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags re-entry in the sign bit of label, then hands this object and null back to
      // syncReleaseAlternates.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.syncReleaseAlternates(null, this);
   }
}
