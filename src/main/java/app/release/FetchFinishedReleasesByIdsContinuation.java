/*
 * Saves the state of a suspended syncFinishedStates call on a ReleaseRepositoryImpl. A value, a
 * List and a String sit in the L$ fields, and label holds the step reached.
 */
package app.release;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseRepositoryImpl::fetchFinishedReleasesByIds method
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {356, 361},
   m = "fetchFinishedReleasesByIds",
   c = "no.rensavo.data.release.BeatReleaseRepository"
)
public final class FetchFinishedReleasesByIdsContinuation extends ContinuationImpl {
   public Object L$0;
   public List L$1;
   public String L$2;
   public Object result;
   public int label;
   public final ReleaseRepositoryImpl this$0;

   public FetchFinishedReleasesByIdsContinuation(ReleaseRepositoryImpl repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the resumption through the sign bit of label, then re-enters syncFinishedStates with
      // this object and null for both other arguments.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.syncFinishedStates(null, null, this);
   }
}
