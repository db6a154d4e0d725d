/*
 * Keeps the syncUserReleases call of a ReleaseRepositoryImpl going across suspensions. It stores
 * the repository, a String and one more value in the L$ fields, and label records the step
 * reached.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseRepositoryImpl::fetchActorTopReleases method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {524, 525, 527},
   m = "fetchActorTopReleases",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchActorTopReleasesContinuation extends ContinuationImpl {
   public ReleaseRepositoryImpl L$0;
   public String L$1;
   public Object L$2;
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public FetchActorTopReleasesContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label marks this object as a resumption when it is passed back
      // into syncUserReleases along with the stored result.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.syncUserReleases(null, null, this);
   }
}
