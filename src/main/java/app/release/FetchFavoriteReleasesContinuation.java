/*
 * Lets syncFavoriteReleases on a ReleaseRepositoryImpl pause and continue, keeping a value and a
 * String in the L$ fields and the step reached in label.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseRepositoryImpl::fetchFavoriteReleases method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {766, 767},
   m = "fetchFavoriteReleases",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchFavoriteReleasesContinuation extends ContinuationImpl {
   public Object L$0;
   public String L$1;
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public FetchFavoriteReleasesContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing Integer.MIN_VALUE into label flags re-entry before this object and its result go
      // back to syncFavoriteReleases.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.syncFavoriteReleases(null, this);
   }
}
