/*
 * Holds the resume state for a series fetch on ReleaseRepositoryImpl. On resume, invokeSuspend
 * records the resumed value, sets the resume flag on label and calls repository.syncSeriesReleases
 * again with three nulls and this object.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** @see ReleaseRepositoryImpl#fetchSeriesReleases */
@DebugMetadata(c = "no.rensavo.data.release.BeatReleaseRepository", f = "BeatReleaseRepository.kt", l = {515, 516, 517}, m = "fetchSeriesReleases")
public final class FetchSeriesReleasesContinuation2 extends ContinuationImpl {
  public Object result;

  public ReleaseRepositoryImpl savedRepository;

  public String seriesId;

  public Object partialResult;

  public int label;

  public final ReleaseRepositoryImpl repository;

  public FetchSeriesReleasesContinuation2(ReleaseRepositoryImpl repository, ContinuationImpl continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit, which under Kotlin's coroutine convention marks a resume; the lower bits
    // of label are unchanged.
    this.label |= Integer.MIN_VALUE;
    Object fetchSeriesReleases = this.repository.syncSeriesReleases(null, null, null, this);
    // Returned as is, so COROUTINE_SUSPENDED passes through when the call suspends again.
    return fetchSeriesReleases;
  }
}
