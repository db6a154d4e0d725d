/*
 * Keeps a suspended syncReleaseAccess call on a ReleaseRepositoryImpl. The repository, three other
 * values and a List are stored in the L$ fields, and label holds the step reached.
 */
package app.release;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseRepositoryImpl::fetchReleaseFeatures method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {414, 419, 436, 442, 448},
   m = "fetchReleaseFeatures",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchReleaseFeaturesContinuation extends ContinuationImpl {
   public int label;
   public ReleaseRepositoryImpl L$0;
   public Object L$1;
   public Object L$2;
   public Object L$3;
   public List L$4;
   public Object result;
   public final ReleaseRepositoryImpl this$0;

   public FetchReleaseFeaturesContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Re-entry is flagged in the sign bit of label, then syncReleaseAccess is called with this
      // object and null for its four other arguments.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.syncReleaseAccess(null, null, null, null, this);
   }
}
