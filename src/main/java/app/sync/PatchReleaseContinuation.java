/*
 * Suspended state for SyncRepository.hasNewChangeIdAvailable, saving version, updatedAt, releaseId
 * and the ReleaseRepository across its suspension points.
 */
package app.sync;

import app.release.ReleaseRepository;

import java.time.OffsetDateTime;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "no.rensavo.data.useractions.UserActionsSynchronizer",
   f = "UserActionsSynchronizer.kt",
   l = {193, 191},
   m = "patchRelease-seVP0i4"
)
public final class PatchReleaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public long version;
   public OffsetDateTime updatedAt;
   public String releaseId;
   public ReleaseRepository releaseGroup;
   public int label;
   public Object result;
   public final SyncRepository synchronizer;

   public PatchReleaseContinuation(SyncRepository synchronizer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.synchronizer = synchronizer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume; hasNewChangeIdAvailable is re-entered with this continuation,
      // nulls and 0L.
      this.label |= Integer.MIN_VALUE;
      return this.synchronizer.hasNewChangeIdAvailable(null, null, 0L, null, this);
   }
}
