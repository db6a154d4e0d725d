/*
 * Suspended state for SyncRepository.saveReleaseGroup, saving version, updatedAt, title,
 * releaseGroup, releaseId and a UserActionsSynchronizer across its suspension points.
 */
package app.sync;

import java.time.OffsetDateTime;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "no.rensavo.data.useractions.UserActionsSynchronizer",
   f = "UserActionsSynchronizer.kt",
   l = {320, 322, 326, 328},
   m = "postReleaseGroup-seVP0i4"
)
public final class PostReleaseGroupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public long version;
   public OffsetDateTime updatedAt;
   public int label;
   public UserActionsSynchronizer synchronizer;
   public String title;
   public Object result;
   public Object releaseGroup;
   public String releaseId;
   public final SyncRepository outerSynchronizer;

   public PostReleaseGroupContinuation(SyncRepository outerSynchronizer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.outerSynchronizer = outerSynchronizer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume; saveReleaseGroup is re-entered with this continuation, nulls
      // and 0L.
      this.label |= Integer.MIN_VALUE;
      return this.outerSynchronizer.saveReleaseGroup(null, null, 0L, null, this);
   }
}
