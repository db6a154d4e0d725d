/*
 * Suspended state for SyncRepository.syncRoom, saving version, changeId, releaseGroup, releaseId
 * and a UserActionsSynchronizer across its suspension points.
 */
package app.sync;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "no.rensavo.data.useractions.UserActionsSynchronizer",
   f = "UserActionsSynchronizer.kt",
   l = {206, 208, 212},
   m = "patchUserReleaseGroup-seVP0i4"
)
public final class PatchUserReleaseGroupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public long version;
   public Object changeId;
   public Object releaseGroup;
   public String releaseId;
   public int label;
   public UserActionsSynchronizer synchronizer;
   public Object result;
   public final SyncRepository outerSynchronizer;

   public PatchUserReleaseGroupContinuation(SyncRepository outerSynchronizer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.outerSynchronizer = outerSynchronizer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume; syncRoom is re-entered with this continuation, nulls and 0L.
      this.label |= Integer.MIN_VALUE;
      return this.outerSynchronizer.syncRoom(null, null, 0L, null, this);
   }
}
