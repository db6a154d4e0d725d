/*
 * Keeps the state of ReleaseRepositoryImpl.syncWishlistReleases across suspension; invokeSuspend
 * saves the resumed result and calls syncWishlistReleases again with this object, which still
 * holds the id and the saved value.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "no.rensavo.data.release.BeatReleaseRepository",
   f = "BeatReleaseRepository.kt",
   l = {506, 507},
   m = "fetchWishlistReleases"
)
public final class FetchWishlistContinuation extends ContinuationImpl {
   
   public int stateBits;
   public Object result;
   public Object value;
   public String id;
   public final ReleaseRepositoryImpl repository;

   public FetchWishlistContinuation(ReleaseRepositoryImpl repository, ContinuationImpl continuation) {
      super(continuation);
      this.repository = repository;
   }
   
   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The sign bit is set so that the callee sees a resumption.
      this.stateBits |= Integer.MIN_VALUE;
      return repository.syncWishlistReleases(null, this);
   }
}
