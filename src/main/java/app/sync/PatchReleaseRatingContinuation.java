/*
 * Suspended state for SyncRepository.fetchBookmark, saving rating, updatedAt, releaseId and a
 * UserActionsSynchronizer across suspensions.
 */
package app.sync;

import java.time.OffsetDateTime;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "no.rensavo.data.useractions.UserActionsSynchronizer",
   f = "UserActionsSynchronizer.kt",
   l = {297, 299},
   m = "patchReleaseRating-14S4Okg"
)
public final class PatchReleaseRatingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public long rating;
   public OffsetDateTime updatedAt;
   public String releaseId;
   public int label;
   public Object result;
   public UserActionsSynchronizer releaseSynchronizer;
   public final SyncRepository synchronizer;

   public PatchReleaseRatingContinuation(SyncRepository synchronizer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.synchronizer = synchronizer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume; fetchBookmark is then re-entered with this continuation,
      // nulls and 0L.
      this.label |= Integer.MIN_VALUE;
      return this.synchronizer.fetchBookmark(null, 0L, null, this);
   }
}
