/*
 * Turns a ReleasesCollectionResultDto into its list of releases, packaged as a two-argument
 * suspend lambda. create binds the incoming value to a new instance, invoke runs that instance at
 * once, and invokeSuspend finishes in one step without suspending, returning getReleases().
 */
package app.release;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto;

/** @see ReleaseRemoteDataSource#fetchRelatedReleases */
@DebugMetadata(c = "no.rensavo.data.release.ReleaseRemoteDataSource$fetchRelatedReleases$2", f = "ReleaseRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class FetchRelatedReleasesContinuation2 extends SuspendLambda implements Function2<Object, Object, Object> {
  // Set only by create; invokeSuspend casts it to ReleasesCollectionResultDto, so any other type
  // throws ClassCastException there.
  public Object dto;

  // Not usable; always throws.
  public FetchRelatedReleasesContinuation2() {
    super(0);
    throw null;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    // Arity 2 matches Function2, and each call gets its own instance, so separate runs never share
    // a dto.
    FetchRelatedReleasesContinuation2 continuation = new FetchRelatedReleasesContinuation2(2, completion);
    continuation.dto = value;
    return (Continuation<Unit>) (Continuation) continuation;
  }

  @Override
  public final Object invoke(Object value, Object p2) {
    FetchRelatedReleasesContinuation2 continuation = (FetchRelatedReleasesContinuation2) (Object) create(value, (Continuation<?>) p2);
    // Unit is a success result, so throwOnFailure passes it through and the body runs.
    return continuation.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    // A null dto throws NullPointerException here.
    return ((ReleasesCollectionResultDto) this.dto).getReleases();
  }

  public FetchRelatedReleasesContinuation2(int arity, Continuation completion) {
    super(arity, completion);
  }
}
