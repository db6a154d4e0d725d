/*
 * Holds the resume state for ReleaseRepositoryImpl.fetchReviewedReleases. When resumed,
 * invokeSuspend stores the resumed value, flags label and calls fetchReviewedReleases again with
 * null and itself.
 */
package app.release;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** @see ReleaseRepositoryImpl#fetchReviewedReleases */
@DebugMetadata(c = "no.rensavo.data.release.BeatReleaseRepository", f = "BeatReleaseRepository.kt", l = {606, 607}, m = "fetchReviewedReleases")
public final class FetchReviewedReleasesContinuation extends ContinuationImpl {
  public Object result;

  public String userId;

  public Object result2;

  public int label;

  public final ReleaseRepositoryImpl repository;

  public FetchReviewedReleasesContinuation(ReleaseRepositoryImpl repository, ContinuationImpl continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // The resumed value is kept in result2, not in result.
    this.result2 = result;
    // Only the sign bit changes; the lower bits of label are kept.
    this.label |= Integer.MIN_VALUE;
    Object fetchReviewedReleases = this.repository.fetchReviewedReleases(null, this);
    return fetchReviewedReleases;
  }
}
