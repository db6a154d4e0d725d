/*
 * Rating operations in continuation-passing form. Each method takes its arguments plus a
 * continuation as the last parameter and returns an untyped Object that callers cast.
 */
package rating.api;

import app.playback.LatestReleasePositionContinuation;
import app.playback.LogPlayEventContinuation;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface RatingRepository {
    Object editReleaseRating(String id, String rating, LogPlayEventContinuation logPlayEventContinuation);

    /**
     * ids is a raw ArrayList, so its element type is not checked when compiling.
     */
    Object fetchReleaseRatings(String id, ArrayList ids, ContinuationImpl continuation);

    Object fetchReviewAvailabilityStatus(String id, ContinuationImpl continuation);

    Object fetchUserReleaseRating(String id, ContinuationImpl continuation);

    Object rateRelease(String id, String rating, LatestReleasePositionContinuation latestReleasePositionContinuation);
}
