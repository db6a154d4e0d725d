/*
 * A one-argument suspend lambda that asks the data source's API client for the preview stream of a
 * captured release id. create copies the owner and id into a fresh instance bound to a new
 * completion. invoke runs that copy from the start, so each call has its own state. invokeSuspend
 * makes no suspending call itself and returns the client's result directly.
 */
package app.stream.data;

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
   c = "no.rensavo.data.stream.StreamRemoteDataSource$fetchReleasePreviewStream$2"
)
public final class FetchReleasePreviewStreamLambda extends SuspendLambda implements Function1<Object, Object> {

	public final StreamRemoteDataSource this$0;
	public final String $releaseId;

	public FetchReleasePreviewStreamLambda(StreamRemoteDataSource owner, String releaseId, Continuation completion) {
		super(1, completion);
		this.this$0 = owner;
		this.$releaseId = releaseId;
	}

	@Override
	public final Continuation create(Continuation completion) {
		// A new instance per completion keeps one run's state apart from any other run's.
		return (Continuation)(new FetchReleasePreviewStreamLambda(this.this$0, this.$releaseId, completion));
	}

	@Override
	public final Object invoke(Object completion) {
		return ((FetchReleasePreviewStreamLambda)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failed result passed in on resume is thrown here, before the client is called.
		ResultKt.throwOnFailure(result);
		return this.this$0.getApiClient().getReleasePreviewStream(this.$releaseId);
	}
}
