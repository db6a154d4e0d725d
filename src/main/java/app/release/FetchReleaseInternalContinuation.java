/*
 * Holds the resume state for a suspend call into ReleaseRepositoryImpl. On resume, invokeSuspend
 * saves the resumed value in result, flags label and calls repository.fetchRelease again, passing
 * null and this object.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** @see ReleaseRepositoryImpl#fetchReleaseInternal */
@DebugMetadata(c = "no.rensavo.data.release.BeatReleaseRepository", f = "BeatReleaseRepository.kt", l = {961, 961, 962}, m = "fetchReleaseInternal")
public final class FetchReleaseInternalContinuation extends ContinuationImpl {
  public Object result;

  public Object previousResult;

  public String releaseId;

  public ReleaseRepository remoteSource;

  public int label;

  public final ReleaseRepositoryImpl repository;

  public FetchReleaseInternalContinuation(ReleaseRepositoryImpl repository, ContinuationImpl continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets only the sign bit, which under Kotlin's coroutine convention marks a resume; the lower
    // bits of label stay as they were.
    this.label |= Integer.MIN_VALUE;
    Object fetchReleaseInternal = this.repository.fetchRelease(null, this);
    // Passed back as is, so COROUTINE_SUSPENDED reaches the caller when the call suspends again.
    return fetchReleaseInternal;
  }
}
