package app.sync;

import app.release.ReleaseRepository;

import java.time.OffsetDateTime;

@va.f_2(
   c = "no.rensavo.data.useractions.UserActionsSynchronizer",
   f = "UserActionsSynchronizer.kt",
   l = {193, 191},
   m = "patchRelease-seVP0i4"
)
public final class PatchReleaseContinuation extends va.d_2 {
   // Holds patchRelease's locals across its suspension points; they must match what patchRelease
   // saves and restores.
   public long version;
   public OffsetDateTime updatedAt;
   public String releaseId;
   public ReleaseRepository releaseGroup;
   public int label;
   public Object result;
   public final UserActionsSynchronizer synchronizer;

   public PatchReleaseContinuation(UserActionsSynchronizer synchronizer, va.d_2 completion) {
      super(completion);
      this.synchronizer = synchronizer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit set so patchRelease continues from label using these fields instead of starting
      // over.
      this.label |= Integer.MIN_VALUE;
      return UserActionsSynchronizer.patchRelease(this.synchronizer, null, null, 0L, null, this);
   }
}
