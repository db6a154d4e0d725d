/*
 * Holds the state of StreamRemoteDataSource.fetchContentType across a suspension: the SignedStream
 * being handled, the resume value, and the step label. invokeSuspend records the value, sets the
 * top bit of label, and calls fetchContentType again with this object so it continues where it
 * stopped.
 */
package app.stream.data;

import app.model.SignedStream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   f = "StreamRemoteDataSource.kt",
   l = {80},
   m = "enrichStreamsWithType",
   c = "no.rensavo.data.stream.StreamRemoteDataSource"
)
public final class EnrichStreamsWithTypeContinuation extends ContinuationImpl {

	public SignedStream stream;
	public Object result;
	public int label;
	public final StreamRemoteDataSource this$0;

	public EnrichStreamsWithTypeContinuation(StreamRemoteDataSource owner, ContinuationImpl completion) {
		super(completion);
		this.this$0 = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.fetchContentType(null, this);
	}
}
