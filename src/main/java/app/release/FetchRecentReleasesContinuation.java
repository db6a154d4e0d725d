/*
 * Carries a suspended syncRecentReleases call on a ReleaseRepositoryImpl. A value, a String, a
 * Result and a List are kept in the L$ fields, and label holds the step reached.
 */
package app.release;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import common.result.Result;

// Class from ReleaseRepositoryImpl::fetchRecentReleases method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {544, 547, 549, 554},
   m = "fetchRecentReleases",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchRecentReleasesContinuation extends ContinuationImpl {
   public Object L$0;
   public String L$1;
   public Result L$2;
   public List L$3;
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public FetchRecentReleasesContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label marks a resumption before syncRecentReleases receives this
      // object and the stored result.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.syncRecentReleases(null, this);
   }
}
