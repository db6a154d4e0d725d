/*
 * Holds a suspended hasPurchased call on a ReleaseLocalDataSource. It keeps only the resumed
 * result and the step in label.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseLocalDataSource::hasTracks method
@DebugMetadata(
   f = "ReleaseLocalDataSource.kt",
   l = {351},
   m = "hasTracks",
   c = "no.rensavo.data.release.ReleaseLocalDataSource"
)
public final class HasTracksContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ReleaseLocalDataSource this$0;

   public HasTracksContinuation(ReleaseLocalDataSource dataSource, ContinuationImpl completion) {
      super(completion);
      this.this$0 = dataSource;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label flags re-entry before hasPurchased receives this object.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.hasPurchased(null, this);
   }
}
