/*
 * Saves a suspended syncPurchasedReleases call on a ReleaseRepositoryImpl. A value and a String go
 * in the L$ fields, a boolean goes in Z$0, and the step reached goes in label.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseRepositoryImpl::fetchPurchasedReleases method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {571, 572},
   m = "fetchPurchasedReleases",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchPurchasedReleasesContinuation extends ContinuationImpl {
   public Object L$0;
   public String L$1;
   public boolean Z$0;
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public FetchPurchasedReleasesContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags re-entry by setting the sign bit of label, then calls syncPurchasedReleases with
      // this object and with null and false as its other arguments.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.syncPurchasedReleases(null, false, this);
   }
}
