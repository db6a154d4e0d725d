/*
 * Holds the state of StreamRemoteDataSource.loadStream across a suspension: the data source, the
 * offline flag, the resume value and the step label. invokeSuspend saves the value, sets the top
 * bit of label, and re-enters loadStream with this continuation so it resumes at its saved step.
 */
package app.stream.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   f = "StreamRemoteDataSource.kt",
   l = {36, 40},
   m = "getResourceStream",
   c = "no.rensavo.data.stream.StreamRemoteDataSource"
)
public final class GetResourceStreamContinuation extends ContinuationImpl {

	public StreamRemoteDataSource dataSource;
	public boolean offline;
	public Object result;
	public int label;
	public final StreamRemoteDataSource this$0;

	public GetResourceStreamContinuation(StreamRemoteDataSource owner, ContinuationImpl completion) {
		super(completion);
		this.this$0 = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.loadStream(false, null, this);
	}
}
