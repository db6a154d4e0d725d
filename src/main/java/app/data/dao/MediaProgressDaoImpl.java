/*
 * Reads saved playback positions from the media_progress table for one user, mostly for rows of
 * entity_type 'track', joined to track to learn their release. The queries pick the newest row by
 * local or by remote change time, either across all of the user's tracks or within one release.
 * Suspending reads go through CoroutinesRoom.execute with the caller's Continuation,
 * openDocumentStream returns a Flow that reruns when any of its three tables changes, and
 * createDocumentRecord blocks its caller and builds the entity from the cursor itself. Three
 * operations are forwarded to RemoteDocumentSourceKt together with this DAO, and
 * finishDocumentUpload runs a callable inside a transaction.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.CoroutinesRoom;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.coroutines.internal.Converters;
import app.entity.MediaProgressEntity;
import app.query.QueryBinding;

import java.time.OffsetDateTime;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class MediaProgressDaoImpl implements RemoteDocumentSource {

  public final BeatDatabase_Impl database;

  public final MediaProgressInserter __upsertAdapterOfMediaProgressEntity;

  public final ProgressLocalPositionStatement deleteProgressAdapter;

  public final ProgressPositionStatement updateProgressAdapter;

  public final ProgressRemoteStatement upsertProgressAdapter;

  public final Converters converters = new Converters();

  /**
   * The upsert adapter is the only statement holder that is also given this DAO; all four are
   * bound to the same database.
   */
  public MediaProgressDaoImpl(BeatDatabase_Impl database) {
    super();
    this.database = database;
    this.__upsertAdapterOfMediaProgressEntity = new MediaProgressInserter(this, database);
    this.deleteProgressAdapter = new ProgressLocalPositionStatement(database, 0);
    this.updateProgressAdapter = new ProgressPositionStatement(database, 0);
    this.upsertProgressAdapter = new ProgressRemoteStatement(database, 0);
  }

  @Override
  public Object startDocumentUpload(final MediaProgressEntity localProgress,
      final Continuation p2) {
    // No query runs here; the entity and this DAO are handed to
    // RemoteDocumentSourceKt.uploadPageAsync.
    return RemoteDocumentSourceKt.uploadPageAsync(this, localProgress, p2);
  }

  @Override
  public Object finishDocumentUpload(final MediaProgressEntity localProgress,
      final Continuation p2) {
    // ReleaseWriteCallable runs with the transaction flag set, so its writes commit or roll back
    // together.
    return CoroutinesRoom.execute(database, true, new ReleaseWriteCallable(this, localProgress), p2);
  }

  @Override
  public Object fetchRemoteVersion(final String groupId, final Continuation p2) {
    // Newest track position of the user by remote change time across all releases. datetime()
    // turns the stored text into a comparable time; under DESC SQLite sorts NULL last, so a row
    // without a remote timestamp is picked only when no row has one.
    final String _sql = "\n        SELECT media_progress.*, track.release_id \n        FROM media_progress\n        INNER JOIN track ON media_progress.entity_id = track.track_id\n        WHERE media_progress.entity_type = 'track' \n            AND media_progress.user_id = ?\n        ORDER BY datetime(media_progress.remote_position_changed_at) DESC\n        LIMIT 1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // groupId is the value tested against media_progress.user_id.
    final CancellationSignal _cancellationSignal = QueryBinding.bindWithSignal(_statement, _argIndex, groupId);
    final PositionQueryCallable _callable = new PositionQueryCallable(this, _statement, 0);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p2);
  }

  @Override
  public Object syncDocument(final MediaProgressEntity localProgress, final kotlin.coroutines.Continuation<? super kotlin.Unit> p2) {
    return RemoteDocumentSourceKt.uploadDocumentAsync(this, localProgress, p2);
  }

  @Override
  public Object deleteRemoteDocument(final String groupId, final Continuation p2) {
    // Returns the release of the track whose position changed most recently, locally or remotely.
    // Each inner SELECT uses max() without GROUP BY, so it yields one row whose other columns
    // come, by SQLite's bare-column rule, from the row holding that maximum; UNION joins the
    // latest-local and latest-remote rows and the outer max keeps the later. Example: local change
    // at 10:00 on track A and remote at 11:00 on track B give B's release.
    final String _sql = "\n            SELECT release_id\n            FROM (\n                SELECT *, max(datetime(changed_at))\n                FROM (\n                    SELECT\n                        *,\n                        max(datetime(local_position_changed_at)),\n                        local_position_changed_at AS changed_at\n                    FROM media_progress\n                    INNER JOIN track ON media_progress.entity_id = track.track_id\n                        AND media_progress.entity_type = 'track'\n                    WHERE user_id = ?\n                    \n                    UNION\n                    \n                    SELECT\n                        *,\n                        max(datetime(remote_position_changed_at)),\n                        remote_position_changed_at AS changed_at\n                    FROM media_progress\n                    INNER JOIN track ON media_progress.entity_id = track.track_id\n                        AND media_progress.entity_type = 'track'\n                    WHERE user_id = ?\n                )\n            ) \n            WHERE changed_at IS NOT NULL\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null groupId binds NULL to both user_id tests, which match nothing; the aggregates then
    // return a single all-NULL row, and WHERE changed_at IS NOT NULL removes it, so no release is
    // returned.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // The same value is bound again because each half of the UNION has its own user_id
    // placeholder.
    _argIndex = 2;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final FirstStringQuery _callable = new FirstStringQuery(this, _statement);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p2);
  }

  @Override
  public Object moveRemoteDocument(final String groupId, final String promotedAt,
      final Continuation p2) {
    // promotedAt fills track.release_id and groupId fills user_id, so this is the newest position
    // within one release, ranked by remote change time.
    final String _sql = "\n        SELECT media_progress.*, track.release_id \n        FROM media_progress\n        INNER JOIN track ON media_progress.entity_id = track.track_id\n        WHERE track.release_id = ? \n            AND media_progress.entity_type = 'track'\n            AND media_progress.user_id = ?\n        ORDER BY datetime(media_progress.remote_position_changed_at) DESC\n        LIMIT 1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, promotedAt);
    _argIndex = 2;
    _statement.bindString(_argIndex, groupId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final PositionQueryCallable _callable = new PositionQueryCallable(this, _statement, 0);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p2);
  }

  @Override
  public Object copyRemoteDocument(final String groupId, final String promotedAt,
      final Continuation p2) {
    // Same filter as moveRemoteDocument, but ranked by local_position_changed_at, so it returns
    // the newest locally changed position within the release.
    final String _sql = "\n        SELECT media_progress.*, track.release_id \n        FROM media_progress\n        INNER JOIN track ON media_progress.entity_id = track.track_id\n        WHERE track.release_id = ? \n            AND media_progress.entity_type = 'track'\n            AND media_progress.user_id = ?\n        ORDER BY datetime(media_progress.local_position_changed_at) DESC\n        LIMIT 1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, promotedAt);
    _argIndex = 2;
    _statement.bindString(_argIndex, groupId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final PositionQueryCallable _callable = new PositionQueryCallable(this, _statement, 0);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p2);
  }

  @Override
  public Object fetchRemoteMetadata(final String groupId,
      final Continuation p2) {
    // Counterpart of fetchRemoteVersion ranked by local change time: the newest locally changed
    // track position of the user across all releases.
    final String _sql = "\n        SELECT media_progress.*, track.release_id \n        FROM media_progress\n        INNER JOIN track ON media_progress.entity_id = track.track_id\n        WHERE media_progress.entity_type = 'track' \n            AND media_progress.user_id = ?\n        ORDER BY datetime(media_progress.local_position_changed_at) DESC\n        LIMIT 1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final CancellationSignal _cancellationSignal = QueryBinding.bindWithSignal(_statement, _argIndex, groupId);
    final PositionQueryCallable _callable = new PositionQueryCallable(this, _statement, 0);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p2);
  }

  @Override
  public kotlinx.coroutines.flow.Flow openDocumentStream(final String groupId) {
    // The join through recent_release keeps only tracks whose release is listed there; with no
    // ORDER BY or LIMIT, every such row of the user is emitted.
    final String _sql = "\n        SELECT media_progress.*, recent_release.release_id \n        FROM media_progress\n        INNER JOIN track ON media_progress.entity_id = track.track_id\n        INNER JOIN recent_release ON recent_release.release_id = track.release_id\n        WHERE media_progress.entity_type = 'track' \n            AND media_progress.user_id = ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, groupId);
    // All three joined tables are watched; a change in any of them reruns the query and emits a
    // new list.
    final String[] _tableNames = new String[]{"media_progress","track","recent_release"};
    final MediaProgressListCallable _callable = new MediaProgressListCallable(this, _statement);
    return CoroutinesRoom.createFlow(database, false, _tableNames, _callable);
  }

  @Override
  public Object updateRemoteTitle(final String handler, final String groupId,
      final Continuation p2) {
    // groupId fills the release test at index 1 and handler the user_id at index 2; EXISTS returns
    // 1 or 0, and unlike the other queries this one does not filter on entity_type.
    final String _sql = "\n        SELECT \n        EXISTS(\n            SELECT media_progress.local_position\n            FROM media_progress\n            INNER JOIN track ON media_progress.entity_id = track.track_id\n            WHERE track.release_id = ? AND media_progress.user_id = ?\n        )\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, groupId);
    _argIndex = 2;
    _statement.bindString(_argIndex, handler);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final ExistenceCheckCallable _callable = new ExistenceCheckCallable(this, _statement);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p2);
  }

  @Override
  public Object commitDocument(final MediaProgressEntity localProgress,
      final Continuation p2) {
    // No query runs here; the entity and this DAO go to
    // RemoteDocumentSourceKt.uploadAttachmentAsync.
    return RemoteDocumentSourceKt.uploadAttachmentAsync(this, localProgress, p2);
  }

  @Override
  public MediaProgressEntity createDocumentRecord(final String groupId) {
    // Same latest-local-or-remote choice as deleteRemoteDocument, but without the track join and
    // returning the twelve media_progress columns by name, which keeps the extra max() and
    // changed_at columns out of the row being read.
    final String _sql = "\n            SELECT \n                user_id,\n                entity_id,\n                entity_type,\n                position_type,\n                local_position_changed_at,\n                remote_position_changed_at,\n                local_position,\n                remote_position,\n                local_position_selector,\n                local_position_ratio,\n                remote_position_selector,\n                remote_position_ratio\n            FROM (\n                SELECT *, max(datetime(changed_at))\n                FROM (\n                    SELECT\n                        *,\n                        max(datetime(local_position_changed_at)),\n                        local_position_changed_at AS changed_at\n                    FROM media_progress\n                    WHERE user_id = ?\n                        AND media_progress.entity_type = 'track'\n                    \n                    UNION\n                    \n                    SELECT\n                        *,\n                        max(datetime(remote_position_changed_at)),\n                        remote_position_changed_at AS changed_at\n                    FROM media_progress\n                    WHERE user_id = ?\n                        AND media_progress.entity_type = 'track'\n                )\n            )\n            WHERE changed_at IS NOT NULL\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, groupId);
    _argIndex = 2;
    _statement.bindString(_argIndex, groupId);
    // The query runs on the calling thread rather than through execute, and Room throws here if
    // that thread is inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so nothing can stop the query once it has started.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are read by their position in the SELECT list.
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfEntityId = 1;
      final int _cursorIndexOfEntityType = 2;
      final int _cursorIndexOfPositionType = 3;
      final int _cursorIndexOfLocalPositionChangedAt = 4;
      final int _cursorIndexOfRemotePositionChangedAt = 5;
      final int _cursorIndexOfLocalPosition = 6;
      final int _cursorIndexOfRemotePosition = 7;
      final int _cursorIndexOfLocalPositionSelector = 8;
      final int _cursorIndexOfLocalPositionRatio = 9;
      final int _cursorIndexOfRemotePositionSelector = 10;
      // Indices 0 to 11 must match the order of the column list in _sql; reordering that list
      // without these indices would read every field from the wrong column.
      final int _cursorIndexOfRemotePositionRatio = 11;
      final MediaProgressEntity _result;
      // moveToFirst is false when the outer WHERE removed the all-NULL aggregate row, for example
      // when the user has no track progress, and the method then returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpUserId;
        // user_id, entity_id and entity_type are read without a null check, unlike the columns
        // below.
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpEntityId;
        _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        final String _tmpEntityType;
        _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
        final String _tmpPositionType;
        // Nullable columns are tested with isNull first because getInt and getFloat return
        // primitives and could not hand a stored NULL on as null.
        if (_cursor.isNull(_cursorIndexOfPositionType)) {
          _tmpPositionType = null;
        } else {
          _tmpPositionType = _cursor.getString(_cursorIndexOfPositionType);
        }
        final OffsetDateTime _tmpLocalChanged;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLocalPositionChangedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLocalPositionChangedAt);
        }
        // Timestamps come out of the cursor as text and are turned into OffsetDateTime by
        // Converters.toOffsetDateTime.
        _tmpLocalChanged = Converters.toOffsetDateTime(_tmp);
        final OffsetDateTime _tmpRemoteChanged;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRemotePositionChangedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRemotePositionChangedAt);
        }
        _tmpRemoteChanged = Converters.toOffsetDateTime(_tmp_1);
        final Integer _tmpLocalPosition;
        if (_cursor.isNull(_cursorIndexOfLocalPosition)) {
          _tmpLocalPosition = null;
        } else {
          _tmpLocalPosition = _cursor.getInt(_cursorIndexOfLocalPosition);
        }
        final Integer _tmpRemotePosition;
        if (_cursor.isNull(_cursorIndexOfRemotePosition)) {
          _tmpRemotePosition = null;
        } else {
          _tmpRemotePosition = _cursor.getInt(_cursorIndexOfRemotePosition);
        }
        final String _tmpLocalPositionSelector;
        if (_cursor.isNull(_cursorIndexOfLocalPositionSelector)) {
          _tmpLocalPositionSelector = null;
        } else {
          _tmpLocalPositionSelector = _cursor.getString(_cursorIndexOfLocalPositionSelector);
        }
        final Float _tmpLocalPositionRatio;
        if (_cursor.isNull(_cursorIndexOfLocalPositionRatio)) {
          _tmpLocalPositionRatio = null;
        } else {
          _tmpLocalPositionRatio = _cursor.getFloat(_cursorIndexOfLocalPositionRatio);
        }
        final String _tmpRemotePositionSelector;
        if (_cursor.isNull(_cursorIndexOfRemotePositionSelector)) {
          _tmpRemotePositionSelector = null;
        } else {
          _tmpRemotePositionSelector = _cursor.getString(_cursorIndexOfRemotePositionSelector);
        }
        final Float _tmpRemotePositionRatio;
        if (_cursor.isNull(_cursorIndexOfRemotePositionRatio)) {
          _tmpRemotePositionRatio = null;
        } else {
          _tmpRemotePositionRatio = _cursor.getFloat(_cursorIndexOfRemotePositionRatio);
        }
        // The values are passed in the same order as the twelve columns of the SELECT list.
        _result = new MediaProgressEntity(_tmpUserId,_tmpEntityId,_tmpEntityType,_tmpPositionType,_tmpLocalChanged,_tmpRemoteChanged,_tmpLocalPosition,_tmpRemotePosition,_tmpLocalPositionSelector,_tmpLocalPositionRatio,_tmpRemotePositionSelector,_tmpRemotePositionRatio);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released back to Room's pool even when reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

}
