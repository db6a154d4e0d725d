/*
 * Saves a suspended getReleaseSeriesEntry call on a ReleaseLocalDataSource. A DataMapper is kept
 * in L$0, and label holds the step reached.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.mapper.DataMapper;

// Class from ReleaseLocalDataSource::getReleaseSeriesEntry method
@DebugMetadata(
   f = "ReleaseLocalDataSource.kt",
   l = {397},
   m = "getReleaseSeriesEntry",
   c = "no.rensavo.data.release.ReleaseLocalDataSource"
)
public final class GetReleaseSeriesEntryContinuation extends ContinuationImpl {
   public DataMapper L$0;
   public Object result;
   public int label;
   public final ReleaseLocalDataSource this$0;

   public GetReleaseSeriesEntryContinuation(ReleaseLocalDataSource dataSource, ContinuationImpl completion) {
      super(completion);
      this.this$0 = dataSource;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags re-entry through the sign bit of label, then passes this object back to
      // getReleaseSeriesEntry.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.getReleaseSeriesEntry(null, this);
   }
}
