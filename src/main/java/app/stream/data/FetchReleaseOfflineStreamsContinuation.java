/*
 * Holds the state of StreamRepository.fetchAndCacheStreams while it is suspended: a receiver, the
 * release id, the resume value and the step label. On resume, invokeSuspend stores the value, sets
 * the top bit of label, and calls fetchAndCacheStreams again with placeholder arguments and this
 * continuation.
 */
package app.stream.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   f = "BeatStreamRepository.kt",
   l = {20, 21},
   m = "fetchReleaseOfflineStreams",
   c = "no.rensavo.data.stream.BeatStreamRepository"
)
public final class FetchReleaseOfflineStreamsContinuation extends ContinuationImpl {

	public Object receiver;
	public String releaseId;
	public Object result;
	public int label;
	public final StreamRepository this$0;

	public FetchReleaseOfflineStreamsContinuation(StreamRepository owner, ContinuationImpl completion) {
		super(completion);
		this.this$0 = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.fetchAndCacheStreams(null, null, false, this);
	}
}
