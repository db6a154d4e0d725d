/*
 * Keeps the state of fetchReleaseList on remoteSource across suspension; invokeSuspend saves the
 * resumed result in value and re-enters fetchReleaseList with this object as its continuation.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "no.rensavo.data.release.ReleaseRemoteDataSource",
   f = "ReleaseRemoteDataSource.kt",
   l = 170,
   m = "fetchSeriesReleases"
)
public final class FetchSeriesReleasesContinuation extends ContinuationImpl {
   
   public int stateBits;
   public Object value;
   public final ReleaseRepository remoteSource;

   public FetchSeriesReleasesContinuation(ReleaseRepository remoteSource, ContinuationImpl continuation) {
      super(continuation);
      this.remoteSource = remoteSource;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.value = $result;
      // Setting the sign bit tells fetchReleaseList that it is being resumed.
      this.stateBits |= Integer.MIN_VALUE;
      return remoteSource.fetchReleaseList(null, null, this);
   }
}
