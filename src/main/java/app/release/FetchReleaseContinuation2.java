/*
 * Extracts the release from a SingleReleaseResultDto as a two-argument suspend lambda. create
 * binds the value to a new instance, invoke runs it at once with Unit, and invokeSuspend returns
 * getRelease() in a single step without suspending.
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
@DebugMetadata(c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchRelease$2", f = "ReleaseRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchReleaseContinuation2 extends SuspendLambda implements Function2<Object, Object, Object> {
  // Filled by create; the cast in invokeSuspend throws ClassCastException unless it holds a
  // SingleReleaseResultDto.
  public Object dto;

  // Not usable; always throws.
  public FetchReleaseContinuation2() {
    super(0);
    throw null;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    // Each call builds a fresh instance with arity 2, matching Function2, so no two runs share
    // dto.
    FetchReleaseContinuation2 continuation = new FetchReleaseContinuation2(2, completion);
    continuation.dto = value;
    return (Continuation<Unit>) (Continuation) continuation;
  }

  @Override
  public final Object invoke(Object value, Object p2) {
    FetchReleaseContinuation2 continuation = (FetchReleaseContinuation2) (Object) create(value, (Continuation<?>) p2);
    // Unit is a success value, so throwOnFailure does not throw and the body runs.
    return continuation.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    // A null dto throws NullPointerException here.
    return ((SingleReleaseResultDto) this.dto).getRelease();
  }

  public FetchReleaseContinuation2(int arity, Continuation completion) {
    super(arity, completion);
  }
}
