/*
 * Keeps the state of ReleaseRepositoryImpl.loadAndCachePaginatedReleases across suspension,
 * holding the owner, item list, handle key and result it needs afterwards; invokeSuspend stores
 * the resumed result and re-enters that method with this object.
 */
package app.release;

import app.handles.HandleKey;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.release.BeatReleaseRepository", f = "BeatReleaseRepository.kt", l = 288, m = "handlePaginatedResult")
public final class HandlePaginatedResultContinuation extends ContinuationImpl {
   public int stateBits;
   public Object value;
   public ReleaseRepositoryImpl owner;
   public List items;
   public HandleKey handleKey;
   public common.result.Result result;
   public final ReleaseRepositoryImpl repository;

   public HandlePaginatedResultContinuation(ReleaseRepositoryImpl receiver, ContinuationImpl continuation) {
      super(continuation);
      this.repository = receiver;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.value = $result;
      // The sign bit flags the re-entry as a resumption rather than a fresh call.
      this.stateBits |= Integer.MIN_VALUE;
      return this.repository.loadAndCachePaginatedReleases(null, null, null, this);
   }
}
