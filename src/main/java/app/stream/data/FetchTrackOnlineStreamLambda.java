/*
 * A one-argument suspend lambda that fetches a stream for a captured track id from the data
 * source's API client through getStreamOfType. create builds a fresh copy with the same owner and
 * id for each new completion. invoke starts that copy with Unit, so repeated calls never share
 * state. invokeSuspend makes no suspending call and returns the client's result as is.
 */
package app.stream.data;

import media.ContentAvailabilitySource;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(
   f = "StreamRemoteDataSource.kt",
   l = {},
   m = "invokeSuspend",
   c = "no.rensavo.data.stream.StreamRemoteDataSource$fetchTrackOnlineStream$2"
)
public final class FetchTrackOnlineStreamLambda extends SuspendLambda implements Function1<Object, Object> {

	public final StreamRemoteDataSource this$0;
	public final String $trackId;

	public FetchTrackOnlineStreamLambda(StreamRemoteDataSource owner, String trackId, Continuation completion) {
		super(1, completion);
		this.this$0 = owner;
		this.$trackId = trackId;
	}

	@Override
	public final Continuation create(Continuation completion) {
		// Each completion gets its own instance, so concurrent runs keep their state apart.
		return (Continuation)(new FetchTrackOnlineStreamLambda(this.this$0, this.$trackId, completion));
	}

	@Override
	public final Object invoke(Object completion) {
		return ((FetchTrackOnlineStreamLambda)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failure handed in on resume is rethrown before any request is made.
		ResultKt.throwOnFailure(result);
		ContentAvailabilitySource availability = ContentAvailabilitySource.ONLINE;
		return this.this$0.getApiClient().getStreamOfType(this.$trackId);
	}
}
