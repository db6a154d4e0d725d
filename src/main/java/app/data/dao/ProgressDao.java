/*
 * Declares the suspending reads and writes for per-entity progress data: one observable flow keyed
 * by entity id, and six operations that each take a continuation object and return an Object.
 * Under Kotlin's coroutine convention, that Object is either the result or the suspension marker.
 */
package app.data.dao;

import app.catalog.FontSettings;
import app.catalog.LineIntervalSettings;
import app.catalog.PaletteSettings;
import app.entity.ReleaseEntity;
import app.reader.theme.InsertRatingContinuation;
import app.reader.theme.InsertReleasesContinuation;
import app.reader.theme.UpdateRatingContinuation;
import app.reader.theme.UpsertPositionContinuation;

public interface ProgressDao {
    kotlinx.coroutines.flow.Flow observeByEntity(String entityId);

    Object updateRating(String entityId, PaletteSettings value, UpdateRatingContinuation continuation);

    Object upsertPosition(String entityId, FontSettings fontSettings, UpsertPositionContinuation continuation);

    Object insertRating(String entityId, LineIntervalSettings value, InsertRatingContinuation continuation);

    Object updateRatingValue(String entityId, double value, kotlin.coroutines.jvm.internal.SuspendLambda continuation);

    Object insertReleases(ReleaseEntity entity, InsertReleasesContinuation continuation);

    Object deleteByUserId(String userId, kotlin.coroutines.jvm.internal.SuspendLambda continuation);
}
