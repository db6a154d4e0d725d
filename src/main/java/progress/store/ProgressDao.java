package progress.store;

import java.time.OffsetDateTime;

import app.progress.dispatch.BookmarkFilter;
import app.progress.dispatch.DispatchMarker;
import app.progress.dispatch.DispatchStatus;
import app.progress.dispatch.ProgressKey;
import app.progress.dispatch.ProgressSaveOptions;
import progress.entity.ProgressRecord;

/**
 * Room DAO for progress sync operations.
 */
public interface ProgressDao {
    /**
     * Every method returns Object, so each caller must know the concrete result type to cast to.
     */
    Object saveProgress(ProgressRecord progressRecord, ProgressSaveOptions options);


    /**
     * Rows are keyed by entityIdentifier, entityType and userId together, matching the WHERE
     * clauses of the update and delete queries.
     */
    Object clearPendingDispatch(String entityIdentifier, String entityType, String userId, DispatchMarker marker);

    Object deleteProgress(String entityIdentifier, String entityType, String userId, ProgressKey options);


    /**
     * Unlike the other methods, this takes no entityType or userId argument directly.
     */
    Object deleteBookmarks(String entityIdentifier, BookmarkFilter filter);


    Object updateProgressId(String progressId, String entityIdentifier, String entityType, String userId, ProgressKey options);

    Object updatePlaybackPosition(String entityIdentifier, String entityType, String userId, String positionSelector, float positionRatio, String positionType, OffsetDateTime dateChanged, DispatchStatus id);

    Object upsertProgressState(String entityIdentifier, String entityType, String userId, int chapterIdx, String positionType, OffsetDateTime offsetDateTime, DispatchStatus dispatchStatus);
}
