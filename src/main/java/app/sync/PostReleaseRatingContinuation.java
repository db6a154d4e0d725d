/*
 * Suspended state for SyncRepository.saveRating, saving version, updatedAt, rating, releaseId and
 * a UserActionsSynchronizer across its suspension points.
 */
package app.sync;

import java.time.OffsetDateTime;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "no.rensavo.data.useractions.UserActionsSynchronizer",
   f = "UserActionsSynchronizer.kt",
   l = {267, 269, 277},
   m = "postReleaseRating-seVP0i4"
)
public final class PostReleaseRatingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public long version;
   public OffsetDateTime updatedAt;
   public Object rating;
   public int label;
   public UserActionsSynchronizer synchronizer;
   public Object result;
   public final SyncRepository outerSynchronizer;
   public String releaseId;

   public PostReleaseRatingContinuation(SyncRepository outerSynchronizer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.outerSynchronizer = outerSynchronizer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume; saveRating is re-entered with this continuation, nulls and
      // 0L.
      this.label |= Integer.MIN_VALUE;
      return this.outerSynchronizer.saveRating(null, null, 0L, null, this);
   }
}
