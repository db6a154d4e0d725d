/*
 * Keeps the state of ReleaseRepository.fetchRelease across suspension; invokeSuspend records the
 * resumed result and calls the static fetchRelease with the stored remoteSource and this object,
 * so the call carries on from where it suspended.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "no.rensavo.data.release.ReleaseRemoteDataSource",
   f = "ReleaseRemoteDataSource.kt",
   l = 255,
   m = "fetchRemoteActorData"
)
public final class FetchRemoteActorDataContinuation extends ContinuationImpl {
   
   public int stateBits;
   public Object result;
   public ReleaseRepository repository;
   public final ReleaseRepository remoteSource;

   public FetchRemoteActorDataContinuation(ReleaseRepository remoteSource, ContinuationImpl continuation) {
      super(continuation);
      this.remoteSource = remoteSource;
   }
   
   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The sign bit marks this call as a resumption.
      this.stateBits |= Integer.MIN_VALUE;
      return ReleaseRepository.fetchRelease(remoteSource, null, this);
   }
}
