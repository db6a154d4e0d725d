/*
 * Keeps a syncRelatedReleases call on a ReleaseRepositoryImpl alive across suspensions. The
 * repository, a String and another value are saved in the L$ fields, and label records the step
 * reached.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseRepositoryImpl::fetchRelatedReleases method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {535, 536, 538},
   m = "fetchRelatedReleases",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchRelatedReleasesContinuation extends ContinuationImpl {
   public ReleaseRepositoryImpl L$0;
   public String L$1;
   public Object L$2;
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public FetchRelatedReleasesContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label marks this as a resumption; syncRelatedReleases then gets this
      // object with null for both other arguments.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.syncRelatedReleases(null, null, this);
   }
}
