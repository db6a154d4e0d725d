/*
 * Declares coroutine-style access to a stored change id per user: reading it by user id and
 * writing one entry.
 */
package app.data.dao;

import app.entity.UserBaseChangeIdEntity;
import app.sync.GetBaseChangeIdContinuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface UserBaseChangeDao {
    Object getChangeId(String userId, GetBaseChangeIdContinuation continuation);

    Object replaceUserReleaseGroup(UserBaseChangeIdEntity entry, ContinuationImpl continuation);
}
