/*
 * Carries the syncBorrowedReleases call of a ReleaseRepositoryImpl across suspensions. A value, a
 * String and a Result.Success survive in the L$ fields, and label records the step reached.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import common.result.Result;

// Class from ReleaseRepositoryImpl::fetchBorrowedReleases method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {598, 599, 600},
   m = "fetchBorrowedReleases",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchBorrowedReleasesContinuation extends ContinuationImpl {
   public Object L$0;
   public String L$1;
   public Result.Success L$2;
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public FetchBorrowedReleasesContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit added to label marks a resumption when this object is handed back to
      // syncBorrowedReleases together with the stored result.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.syncBorrowedReleases(null, this);
   }
}
