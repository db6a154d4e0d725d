/*
 * Holds the resume state for the paged release fetch on ReleaseRepositoryImpl. On resume,
 * invokeSuspend records the resumed value and calls repository.fetchPaginatedReleases again with
 * null and zero for the other arguments and itself as the continuation.
 */
package app.release;

import app.handles.HandleKey;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** @see ReleaseRepositoryImpl#fetchReleasesPaginated */
@DebugMetadata(c = "no.rensavo.data.release.BeatReleaseRepository", f = "BeatReleaseRepository.kt", l = {262, 267, 272, 273, 280}, m = "fetchReleasesPaginated")
public final class FetchReleasesPaginatedContinuation extends ContinuationImpl {
  public Object result;

  public ReleaseRepositoryImpl pageRepository;

  public String cursor;

  public HandleKey query;

  public int label;

  public final ReleaseRepositoryImpl repository;

  public FetchReleasesPaginatedContinuation(ReleaseRepositoryImpl repository, ContinuationImpl continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit of label, the resume flag in Kotlin's coroutine convention, and keeps the
    // lower bits.
    this.label |= Integer.MIN_VALUE;
    Object fetchReleasesPaginated = this.repository.fetchPaginatedReleases(null, null, 0, 0, null, this);
    // The call's return value, including COROUTINE_SUSPENDED, goes straight back to the caller.
    return fetchReleasesPaginated;
  }
}
