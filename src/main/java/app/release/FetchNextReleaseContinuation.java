/*
 * Holds a suspended getReleaseForEntry call on a ReleaseRepository. It saves an int in I$0 and a
 * ReleaseType in L$0, and label records the step reached.
 */
package app.release;

import app.catalog.ReleaseType;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Class from ReleaseRemoteDataSource::fetchNextRelease method
@DebugMetadata(
   f = "ReleaseRemoteDataSource.kt",
   l = {177},
   m = "fetchNextRelease",
   c = "no.rensavo.data.release.ReleaseRemoteDataSource"
)
public final class FetchNextReleaseContinuation extends ContinuationImpl {
   public int I$0;
   public ReleaseType L$0;
   public Object result;
   public int label;
   public final ReleaseRepository this$0;

   public FetchNextReleaseContinuation(ReleaseRepository dataSource, ContinuationImpl completion) {
      super(completion);
      this.this$0 = dataSource;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit in label marks resumption; getReleaseForEntry is then re-entered with this
      // object and null, 0 and null as its other arguments.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.getReleaseForEntry(null, 0, null, this);
   }
}
