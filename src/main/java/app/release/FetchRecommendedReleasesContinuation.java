/*
 * Lets fetchRecommendedReleases on a ReleaseRepositoryImpl suspend and continue. The repository
 * and two Strings are saved in the L$ fields, and label holds the step reached.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseRepositoryImpl::fetchRecommendedReleases method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {783, 784},
   m = "fetchRecommendedReleases",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchRecommendedReleasesContinuation extends ContinuationImpl {
   public ReleaseRepositoryImpl L$0;
   public String L$1;
   public String L$2;
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public FetchRecommendedReleasesContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Re-entry is flagged in the sign bit of label, and fetchRecommendedReleases is then called
      // with this object and null for both other arguments.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.fetchRecommendedReleases(null, null, this);
   }
}
