/*
 * Returns the release held by a SingleReleaseResultDto, written as a two-argument suspend lambda.
 * create binds the incoming value to a new instance, invoke runs it with Unit, and invokeSuspend
 * ends in one step with getRelease() and never suspends.
 */
package app.release;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleReleaseResultDto;

/** @see ReleaseRemoteDataSource#fetchRelease */
@DebugMetadata(c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchRelease$5", f = "ReleaseRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchReleaseSecondaryContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
  // Set in create and read once in invokeSuspend, where a value of any other type than
  // SingleReleaseResultDto throws ClassCastException.
  public Object dto;

  // Not usable; always throws.
  public FetchReleaseSecondaryContinuation() {
    super(0);
    throw null;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    // A separate instance with arity 2 per call, so one run's dto is never visible to another.
    FetchReleaseSecondaryContinuation continuation = new FetchReleaseSecondaryContinuation(2, completion);
    continuation.dto = value;
    return (Continuation<Unit>) (Continuation) continuation;
  }

  @Override
  public final Object invoke(Object value, Object p2) {
    FetchReleaseSecondaryContinuation continuation = (FetchReleaseSecondaryContinuation) (Object) create(value, (Continuation<?>) p2);
    // Unit is a success result, so throwOnFailure passes it and the body runs.
    return continuation.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    // A null dto throws NullPointerException here.
    return ((SingleReleaseResultDto) this.dto).getRelease();
  }

  public FetchReleaseSecondaryContinuation(int arity, Continuation completion) {
    super(arity, completion);
  }
}
