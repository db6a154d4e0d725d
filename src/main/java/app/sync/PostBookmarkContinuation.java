/*
 * Suspended state for SyncRepository.saveBookmark, saving version, updatedAt, bookmark, releaseId
 * and a UserActionsSynchronizer across its suspension points.
 */
package app.sync;

import java.time.OffsetDateTime;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "no.rensavo.data.useractions.UserActionsSynchronizer",
   f = "UserActionsSynchronizer.kt",
   l = {233, 235, 241},
   m = "postBookmark-seVP0i4"
)
public final class PostBookmarkContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public long version;
   public OffsetDateTime updatedAt;
   public Object bookmark;
   public int label;
   public UserActionsSynchronizer synchronizer;
   public Object result;
   public final SyncRepository outerSynchronizer;
   public String releaseId;

   public PostBookmarkContinuation(SyncRepository outerSynchronizer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.outerSynchronizer = outerSynchronizer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume; saveBookmark is re-entered with this continuation, nulls and
      // 0L.
      this.label |= Integer.MIN_VALUE;
      return this.outerSynchronizer.saveBookmark(null, null, 0L, null, this);
   }
}
