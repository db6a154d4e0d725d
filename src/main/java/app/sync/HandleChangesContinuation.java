/*
 * Suspended state for UserActionsSynchronizer.applyChanges. The iterator, lists, releaseId and
 * handler are saved so a loop over changes can continue at the same element after each suspension.
 */
package app.sync;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "no.rensavo.data.useractions.ChangesHandler",
   f = "ChangesHandler.kt",
   l = {54, 54, 55},
   m = "handleChanges"
)
public final class HandleChangesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Iterator iterator;
   public List changes;
   public Collection collection;
   public Collection updated;
   public String releaseId;
   public UserActionsSynchronizer changesHandler;
   public int label;
   public Object result;
   public final UserActionsSynchronizer outerHandler;

   public HandleChangesContinuation(UserActionsSynchronizer outerHandler, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.outerHandler = outerHandler;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume; applyChanges is re-entered with this continuation and null
      // for both other arguments.
      this.label |= Integer.MIN_VALUE;
      return this.outerHandler.applyChanges(null, null, this);
   }
}
