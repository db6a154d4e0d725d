/*
 * Keeps a suspended syncFinishedReleases call on a ReleaseRepositoryImpl. A value and a String are
 * kept in the L$ fields, and label holds the step reached.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseRepositoryImpl::fetchFinishedReleases method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {759, 760},
   m = "fetchFinishedReleases",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchFinishedReleasesContinuation extends ContinuationImpl {
   public Object L$0;
   public String L$1;
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public FetchFinishedReleasesContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit set here tells syncFinishedReleases that this is a resumption; result holds
      // what the awaited call produced.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.syncFinishedReleases(null, this);
   }
}
