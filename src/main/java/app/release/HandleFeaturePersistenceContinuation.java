/*
 * Keeps the state of ReleaseRepositoryImpl.handleToggleAction across suspension; invokeSuspend
 * stores the resumed result and calls handleToggleAction again with this object, so it continues
 * after the point where it suspended.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "no.rensavo.data.release.BeatReleaseRepository",
   f = "BeatReleaseRepository.kt",
   l = {473, 475},
   m = "handleFeaturePersistence"
)
public final class HandleFeaturePersistenceContinuation extends ContinuationImpl {
   
   public int stateBits;
   public Object value;
   public final ReleaseRepositoryImpl repository;

   public HandleFeaturePersistenceContinuation(ReleaseRepositoryImpl repository, ContinuationImpl continuation) {
      super(continuation);
      this.repository = repository;
   }
   
   @Override
   public final Object invokeSuspend(Object $result) {
      this.value = $result;
      // Setting the sign bit marks the call as a resumption.
      this.stateBits |= Integer.MIN_VALUE;
      return repository.handleToggleAction(null, null, null, null, this);
   }
}
