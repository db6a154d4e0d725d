/*
 * Holds the resume state for ReleaseRepositoryImpl.fetchReleaseId. When resumed, it stores the
 * resumed value in result, marks label and calls fetchReleaseId again with null and itself.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** @see ReleaseRepositoryImpl#fetchReleaseId */
@DebugMetadata(c = "no.rensavo.data.release.BeatReleaseRepository", f = "BeatReleaseRepository.kt", l = {226}, m = "fetchReleaseId-JCU4df8")
public final class FetchReleaseIdContinuation extends ContinuationImpl {
  public Object result;

  public int label;

  public final ReleaseRepositoryImpl repository;

  public FetchReleaseIdContinuation(ReleaseRepositoryImpl repository, ContinuationImpl continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Only the sign bit is set; the lower bits of label are kept.
    this.label |= Integer.MIN_VALUE;
    Object fetchReleaseId = this.repository.fetchReleaseId(null, this);
    // Returned unchanged, whether a value or COROUTINE_SUSPENDED.
    return fetchReleaseId;
  }
}
