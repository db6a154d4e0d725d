/*
 * Declares a suspending lookup by user id and a suspending insert of a UserTrackingIdEntity.
 */
package app.data.dao;

import app.entity.UserTrackingIdEntity;
import app.userprofile.UserTrackingIdContinuation;

public interface UserTrackingDao {

    Object findTrackingId(String userId, UserTrackingIdContinuation continuation);

    Object insertTrackingId(UserTrackingIdEntity entity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
}
