/*
 * Keeps a suspended readReleaseType call on a ReleaseLocalDataSource. A DataMapper is stored in
 * L$0, and label records the step reached.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.mapper.DataMapper;

// Class from ReleaseLocalDataSource::getReleaseType method
@DebugMetadata(
   f = "ReleaseLocalDataSource.kt",
   l = {243},
   m = "getReleaseType",
   c = "no.rensavo.data.release.ReleaseLocalDataSource"
)
public final class GetReleaseTypeContinuation extends ContinuationImpl {
   public DataMapper L$0;
   public Object result;
   public int label;
   public final ReleaseLocalDataSource this$0;

   public GetReleaseTypeContinuation(ReleaseLocalDataSource dataSource, ContinuationImpl completion) {
      super(completion);
      this.this$0 = dataSource;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label marks a resumption when readReleaseType is called again with this
      // object.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.readReleaseType(null, this);
   }
}
