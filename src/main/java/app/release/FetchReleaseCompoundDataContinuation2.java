/*
 * Holds the resume state of a suspend call into a ReleaseRepository. On resume, invokeSuspend
 * records the resumed value and calls remoteSource.fetchReleaseDetails again, with this object as
 * the continuation.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** @see ReleaseRemoteDataSource#fetchReleaseCompoundData */
@DebugMetadata(c = "no.rensavo.data.release.ReleaseRemoteDataSource", f = "ReleaseRemoteDataSource.kt", l = {96}, m = "fetchReleaseCompoundData")
public final class FetchReleaseCompoundDataContinuation2 extends ContinuationImpl {
  public ReleaseRepository savedSource;

  public Object result;

  public final ReleaseRepository remoteSource;

  public int label;

  public FetchReleaseCompoundDataContinuation2(ReleaseRepository remoteSource, ContinuationImpl continuation) {
    super(continuation);
    this.remoteSource = remoteSource;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit of label and leaves its lower bits unchanged; under Kotlin's coroutine
    // convention this marks a resume rather than a fresh call.
    this.label |= Integer.MIN_VALUE;
    Object fetchReleaseCompoundData = this.remoteSource.fetchReleaseDetails(null, this);
    // Whatever the call returns, including COROUTINE_SUSPENDED, goes straight back to the caller.
    return fetchReleaseCompoundData;
  }
}
