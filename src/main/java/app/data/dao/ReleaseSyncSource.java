/*
 * Contract for saving a user action entity, syncing a user's releases for a given action type and
 * upload step, and updating one release's status, with every result returned as Object.
 */
package app.data.dao;

import app.download6.UserActionType;
import app.entity.UserActionEntity;
import app.sync.DataUploadStep;
import app.sync.SyncInternalContinuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface ReleaseSyncSource {

    Object saveRelease(UserActionEntity userActionEntity, ContinuationImpl continuation);

    Object syncUserReleases(String str, String str2, UserActionType userActionType, DataUploadStep dataUploadStep);

    Object updateReleaseStatus(String str, SyncInternalContinuation syncInternalContinuation);
}
