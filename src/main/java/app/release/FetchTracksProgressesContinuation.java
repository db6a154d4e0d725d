/*
 * Keeps the state of ReleaseRepositoryImpl.syncTrackProgress across suspension, with an id and a
 * saved value alongside the latest result; invokeSuspend stores that result and re-enters
 * syncTrackProgress with this object.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "no.rensavo.data.release.BeatReleaseRepository",
   f = "BeatReleaseRepository.kt",
   l = {563, 564},
   m = "fetchTracksProgresses"
)
public final class FetchTracksProgressesContinuation extends ContinuationImpl {
   
   public int stateBits;
   public Object result;
   public Object value;
   public String id;
   public final ReleaseRepositoryImpl repository;

   public FetchTracksProgressesContinuation(ReleaseRepositoryImpl repository, ContinuationImpl continuation) {
      super(continuation);
      this.repository = repository;
   }
   
   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The sign bit flags the re-entry as a resumption, not a new call.
      this.stateBits |= Integer.MIN_VALUE;
      return repository.syncTrackProgress(null, null, this);
   }
}
