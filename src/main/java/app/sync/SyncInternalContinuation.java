/*
 * Suspended state for SyncRepository.refreshAll. The timestamp, collection, iterator, current
 * item, releaseId and a Result are saved so iteration resumes at the same element after each
 * suspension.
 */
package app.sync;

import common.result.Result;

import java.util.Collection;
import java.util.Iterator;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "no.rensavo.data.useractions.UserActionsSynchronizer",
   f = "UserActionsSynchronizer.kt",
   l = {123, 124, 130, 131, 135, 139},
   m = "syncInternal"
)
public final class SyncInternalContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public long timestamp;
   public Collection collection;
   public Result releaseGroup;
   public Iterator iterator;
   public Object item;
   public int label;
   public String releaseId;
   public Object synchronizer;
   public Object result;
   public final SyncRepository outerSynchronizer;

   public SyncInternalContinuation(SyncRepository outerSynchronizer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.outerSynchronizer = outerSynchronizer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume; refreshAll is re-entered with this continuation and a null
      // first argument.
      this.label |= Integer.MIN_VALUE;
      return this.outerSynchronizer.refreshAll(null, this);
   }
}
