/*
 * Wraps the step that takes a ReleasesAlternateCollectionResultDto and returns its releases as a
 * two-argument suspend lambda. create stores the value on a fresh instance and invoke starts it
 * with Unit. invokeSuspend then returns the DTO's getReleases() in one step, with no suspension
 * point.
 */
package app.release;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import no.rensavo.data.common.model.dto.ReleasesAlternateCollectionResultDto;

/** @see ReleaseRemoteDataSource#fetchReleaseAlternates */
@DebugMetadata(c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchReleaseAlternates$2", f = "ReleaseRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchReleaseAlternatesContinuation2 extends SuspendLambda implements Function2<Object, Object, Object> {
  // Written by create and read once in invokeSuspend; it must be a
  // ReleasesAlternateCollectionResultDto by then or the cast throws ClassCastException.
  public Object dto;

  // Not usable; always throws.
  public FetchReleaseAlternatesContinuation2() {
    super(0);
    throw null;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    // A new instance per call with arity 2, so a dto stored for one run is never seen by another.
    FetchReleaseAlternatesContinuation2 continuation = new FetchReleaseAlternatesContinuation2(2, completion);
    continuation.dto = value;
    return (Continuation<Unit>) (Continuation) continuation;
  }

  @Override
  public final Object invoke(Object value, Object p2) {
    FetchReleaseAlternatesContinuation2 continuation = (FetchReleaseAlternatesContinuation2) (Object) create(value, (Continuation<?>) p2);
    // Unit counts as success, so throwOnFailure lets the body run.
    return continuation.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    // A null dto throws NullPointerException instead of returning a list.
    return ((ReleasesAlternateCollectionResultDto) this.dto).getReleases();
  }

  public FetchReleaseAlternatesContinuation2(int arity, Continuation completion) {
    super(arity, completion);
  }
}
