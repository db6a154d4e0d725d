/*
 * Holds a suspended fetchMimeType call on a ReleaseLocalDataSource. Only the resumed result and
 * the step in label are kept.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseLocalDataSource::getMimeType method
@DebugMetadata(
   f = "ReleaseLocalDataSource.kt",
   l = {357},
   m = "getMimeType",
   c = "no.rensavo.data.release.ReleaseLocalDataSource"
)
public final class GetMimeTypeContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ReleaseLocalDataSource this$0;

   public GetMimeTypeContinuation(ReleaseLocalDataSource dataSource, ContinuationImpl completion) {
      super(completion);
      this.this$0 = dataSource;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label marks a resumption as fetchMimeType is re-entered with this object.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.fetchMimeType(null, null, this);
   }
}
