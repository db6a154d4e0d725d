package progress.store;

import java.time.OffsetDateTime;

import kotlin.coroutines.Continuation;
import progress.entity.ProgressRecord;

/**
 * Room DAO for progress sync operations.
 */
public interface ProgressDao {
    /**
     * Every method returns Object, so each caller must know the concrete result type to cast to.
     */
    Object saveProgress(ProgressRecord progressRecord, Continuation<? super kotlin.Unit> options);


    /**
     * Rows are keyed by entityIdentifier, entityType and userId together, matching the WHERE
     * clauses of the update and delete queries.
     */
    Object clearPendingDispatch(String entityIdentifier, String entityType, String userId, Continuation<? super kotlin.Unit> marker);

    Object deleteProgress(String entityIdentifier, String entityType, String userId, Continuation<? super kotlin.Unit> options);


    /**
     * Unlike the other methods, this takes no entityType or userId argument directly.
     */
    Object deleteBookmarks(String entityIdentifier, Continuation<? super kotlin.Unit> filter);


    Object updateProgressId(String progressId, String entityIdentifier, String entityType, String userId, Continuation<? super kotlin.Unit> options);

    Object updatePlaybackPosition(String entityIdentifier, String entityType, String userId, String positionSelector, float positionRatio, String positionType, OffsetDateTime dateChanged, Continuation<? super kotlin.Unit> id);

    Object upsertProgressState(String entityIdentifier, String entityType, String userId, int chapterIdx, String positionType, OffsetDateTime offsetDateTime, Continuation<? super kotlin.Unit> dispatchStatus);

    /** The stored row of one entity, type and user, or null when there is none. */
    Object findProgress(String entityIdentifier, String entityType, String userId, Continuation<? super ProgressRecord> continuation);

    /** The oldest row of one user still waiting to be sent, or null when none waits. */
    Object findPendingProgress(String userId, Continuation<? super ProgressRecord> continuation);
}
