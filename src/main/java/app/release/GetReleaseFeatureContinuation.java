/*
 * Keeps the state of ReleaseRepositoryImpl.getReleaseStatus across its suspension; invokeSuspend
 * stores the resumed result in value and re-enters getReleaseStatus with this object as its
 * continuation.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "no.rensavo.data.release.BeatReleaseRepository",
   f = "BeatReleaseRepository.kt",
   l = 304,
   m = "getReleaseFeature"
)
public final class GetReleaseFeatureContinuation extends ContinuationImpl {
   
   public int stateBits;
   public Object value;
   public final ReleaseRepositoryImpl repository;

   public GetReleaseFeatureContinuation(ReleaseRepositoryImpl repository, ContinuationImpl continuation) {
      super(continuation);
      this.repository = repository;
   }
   
   @Override
   public final Object invokeSuspend(Object $result) {
      this.value = $result;
      // The sign bit lets getReleaseStatus tell this resumption from a first call.
      this.stateBits |= Integer.MIN_VALUE;
      return repository.getReleaseStatus(null, null, null, this);
   }
}
