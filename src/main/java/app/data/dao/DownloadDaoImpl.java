/*
 * Reads and writes rows of the download table, keyed by user, release, track and status, for
 * coroutine callers. Each one-shot read builds a RoomSQLiteQuery, binds its placeholders in order,
 * wraps the query in a callable and passes it to CoroutinesRoom.execute with the caller's
 * Continuation. The observe methods pass their callable to CoroutinesRoom.createFlow instead,
 * which reruns the query whenever a listed table changes. Writes go to CoroutinesRoom.execute with
 * the transaction flag set, mostly through callable classes that receive this DAO and so can reach
 * the statement adapters built once in the constructor. Status enums become bound text through
 * Converters.statusToString.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.CoroutinesRoom;

import android.os.CancellationSignal;

import app.catalog.DownloadFailureReason;
import app.catalog.DownloadStatus2;
import app.coroutines.internal.Converters;
import app.query.QueryBinding;

import java.util.ArrayList;
import java.util.List;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class DownloadDaoImpl implements ContentDao {

  /**
   * The one database every query, flow and statement adapter of this DAO runs against.
   */
  public final BeatDatabase_Impl database;

  public final DownloadInsertAdapter insertDownloadAdapter;

  public final DeleteDownloadStatement deleteDownloadAdapter;

  public final DownloadDeleteQuery updateDownloadAdapter;

  public final DownloadClearStatement updateStatusAdapter;

  public final DownloadStatusUpdateStatement updateAttemptAdapter;

  public final UpdateDownloadTrackStatusStatement deleteReleaseAdapter;

  public final UpdateDownloadFailureStatement removeTracksAdapter;

  public final DownloadStatusUpdateStatement2 markFinishedAdapter;

  public final DownloadResetStatement clearDownloadsAdapter;

  public final DeleteDownloadByReleaseQuery insertFinishedAdapter;

  /**
   * Its pooled statement is borrowed and returned by saveWishlistItem, which binds the user id at
   * argument 1 and the status text at argument 2.
   */
  public final DeleteDownloadByStatusQuery __returnToQueueAdapter;

  public final Converters __converters = new Converters();

  /**
   * Every statement holder is created here against the same database, once per DAO instance; only
   * the insert adapter is also given this DAO.
   */
  public DownloadDaoImpl(BeatDatabase_Impl database) {
    super();
    this.database = database;
    this.insertDownloadAdapter = new DownloadInsertAdapter(this, database);
    this.deleteDownloadAdapter = new DeleteDownloadStatement(database);
    this.updateDownloadAdapter = new DownloadDeleteQuery(database);
    this.updateStatusAdapter = new DownloadClearStatement(database);
    this.updateAttemptAdapter = new DownloadStatusUpdateStatement(database);
    this.deleteReleaseAdapter = new UpdateDownloadTrackStatusStatement(database);
    this.removeTracksAdapter = new UpdateDownloadFailureStatement(database);
    this.markFinishedAdapter = new DownloadStatusUpdateStatement2(database);
    this.clearDownloadsAdapter = new DownloadResetStatement(database);
    this.insertFinishedAdapter = new DeleteDownloadByReleaseQuery(database);
    this.__returnToQueueAdapter = new DeleteDownloadByStatusQuery(database);
  }

  @Override
  public Object loadProfile(final String userId,
      final Continuation p1) {
    // Lists each release the user has any download row for; DISTINCT keeps one entry per release
    // even when the user holds several of its tracks.
    final String _sql = "\n        SELECT DISTINCT download.release_id\n        FROM download\n        WHERE download.user_id = ?\n        ";
    // acquire takes the number of bind arguments, here 1 for the single user_id placeholder;
    // SQLite bind indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The user id, the statement and the index go to QueryBinding.bindWithSignal, whose returned
    // CancellationSignal is then handed to execute.
    final CancellationSignal _cancellationSignal = QueryBinding.bindWithSignal(_statement, _argIndex, userId);
    final StringListQuery _callable = new StringListQuery(this, _statement);
    // false means the read is not wrapped in a transaction; the list built by the callable is
    // delivered by resuming p1.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p1);
  }

  @Override
  public Object saveSeriesReleases(final String userId, final DownloadStatus2[] status,
      final DownloadStatus2 updatedStatus, final Continuation p1) {
    final DownloadStatusUpdateCallable _callable = new DownloadStatusUpdateCallable(this, status,updatedStatus,userId);
    // The update statements live in DownloadStatusUpdateCallable; the true flag makes Room run
    // them inside one transaction, so they commit or roll back together.
    return CoroutinesRoom.execute(database, true, _callable, p1);
  }

  @Override
  public Object saveNorleRel(final String status, final String updatedStatus, final String groupId,
      final DownloadStatus2 releaseStatus, final Continuation p1) {
    // Same pattern as saveSeriesReleases: the arguments go to ReleaseUpdateCallable and it runs
    // inside a transaction.
    final ReleaseUpdateCallable _callable = new ReleaseUpdateCallable(this, releaseStatus,status,updatedStatus,groupId);
    return CoroutinesRoom.execute(database, true, _callable, p1);
  }

  @Override
  public Object saveEntityImage(final String releaseId, final DownloadStatus2 status,
      final Continuation p2) {
    // Finds users whose rows for the release are all in the given status. Example: user A has
    // tracks t1 and t2 in status S, user B has t1 in S and t2 in another status; the subquery
    // picks B, so only A is returned.
    final String _sql = "\n        SELECT DISTINCT user_id\n        FROM download\n        WHERE release_id = ? AND status = ? AND user_id NOT IN (\n            SELECT DISTINCT user_id\n            FROM download\n            WHERE release_id = ? AND status != ?\n        )\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, releaseId);
    _argIndex = 2;
    // The status text is converted a second time because the same value fills both the outer
    // status = ? at index 2 and the inner status != ? at index 4.
    final String _tmp = Converters.statusToString(status);
    // A null text binds NULL; a comparison with NULL is never true in SQL, so the outer condition
    // fails and no user is returned.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    _statement.bindString(_argIndex, releaseId);
    _argIndex = 4;
    final String _tmp_1 = Converters.statusToString(status);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // A fresh signal is created here because every argument was bound directly, without going
    // through QueryBinding.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final StringListQuery _callable = new StringListQuery(this, _statement);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p2);
  }

  @Override
  public Object saveDownload(final String releaseId, final DownloadStatus2 status,
      final Continuation p2) {
    // Produces one row per release with the number of the user's rows in the given status.
    // Example: release R with three rows in status S and one in another gives (3, R); a release
    // with none in S is absent from the result.
    final String _sql = "\n        SELECT COUNT(track_id) AS track_count, release_id \n        FROM download \n        WHERE status = ? AND user_id = ? \n        GROUP BY release_id        \n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = Converters.statusToString(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // The value passed as releaseId fills placeholder 2, which is the user_id test.
    final CancellationSignal _cancellationSignal = QueryBinding.bindWithSignal(_statement, _argIndex, releaseId);
    final PairListQuery _callable = new PairListQuery(this, _statement, 0);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p2);
  }

  @Override
  public kotlinx.coroutines.flow.Flow observeReleases(final String userId, final List statuses) {
    // The IN list gets one placeholder per list entry, so the SQL text itself changes with the
    // size of the list.
    final StringBuilder _stringBuilder = new StringBuilder("\n        SELECT release_id, track_id, status, url \n        FROM download \n        WHERE user_id = ? AND release_id in (");
    final int _inputSize = statuses.size();
    // Example: three entries append ?,?,? and _argCount becomes 4, one more for the leading
    // user_id.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")   ").append("\n").append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex = 2;
    // Entries are bound as release ids from index 2 onward, after userId at index 1; an entry that
    // is not a String fails the cast with ClassCastException.
    for (String _item : (List<String>) statuses) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Only the download table is watched, so any change there reruns the query and the flow emits
    // a fresh list.
    final String[] _tableNames = new String[]{"download"};
    final DownloadStatusQueryCallable _callable = new DownloadStatusQueryCallable(this, _statement, 0);
    return CoroutinesRoom.createFlow(database, false, _tableNames, _callable);
  }

  @Override
  public Object saveEpisode(final String releaseId, final DownloadStatus2 status,
      final Continuation p2) {
    // Returns every release and track pair the user holds in the given status, one row per
    // download, without grouping.
    final String _sql = "\n        SELECT release_id, track_id \n        FROM download\n        WHERE status = ? AND user_id = ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = Converters.statusToString(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // As in saveDownload, the value passed as releaseId fills the user_id placeholder at index 2.
    final CancellationSignal _cancellationSignal = QueryBinding.bindWithSignal(_statement, _argIndex, releaseId);
    final IdNamePairListCallable _callable = new IdNamePairListCallable(this, _statement, 0);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p2);
  }

  @Override
  public Object saveMediaLink(final String type, final String review, final String id,
      final Continuation p3) {
    // Reads the download_attempt column of the one row addressed by release, track and user; type,
    // review and id fill those three placeholders in that order.
    final String _sql = "\n        SELECT download_attempt\n        FROM download \n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, type);
    _argIndex = 2;
    _statement.bindString(_argIndex, review);
    _argIndex = 3;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final ReleaseCallable _callable = new ReleaseCallable(this, _statement, 0);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p3);
  }

  @Override
  public Object saveRelease(final String type, final String review,
      final DownloadStatus2 status, final Continuation p3) {
    // Counts the download rows other users hold for the release in the given status; an aggregate
    // without GROUP BY always returns exactly one row, holding 0 when nothing matches.
    final String _sql = "\n        SELECT COUNT(track_id) \n        FROM download \n        WHERE release_id = ? AND status = ? AND user_id != ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, type);
    _argIndex = 2;
    final String _tmp = Converters.statusToString(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 3;
    // review fills the user_id != ? test at index 3, so rows of that user are left out of the
    // count.
    final CancellationSignal _cancellationSignal = QueryBinding.bindWithSignal(_statement, _argIndex, review);
    final ReleaseListCallable _callable = new ReleaseListCallable(this, _statement, 0);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p3);
  }

  @Override
  public Object saveTrackLink(final String type, final String review, final String id,
      final DownloadFailureReason failureReason, final Continuation p4) {
    final DownloadStatus2 status = DownloadStatus2.PROCESSING;
    // ReleaseFailedUpdateCallable receives the failure reason and the three identifiers and runs
    // inside a transaction.
    return CoroutinesRoom.execute(database, true, new ReleaseFailedUpdateCallable(this, failureReason,type,review,id), p4);
  }

  @Override
  public Object saveWishlistItem(final String userId, final DownloadStatus2 status,
      final Continuation p2) {
    // Unlike the other writes, the statement work is written inline: it borrows the precompiled
    // statement of __returnToQueueAdapter instead of building new SQL.
    return CoroutinesRoom.execute(database, true, () -> {
      final androidx.sqlite.db.SupportSQLiteStatement _stmt = __returnToQueueAdapter.acquire();
      _stmt.bindString(1, userId);
      final String _status = Converters.statusToString(status);
      if (_status == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, _status);
      }
      // The change commits only if setTransactionSuccessful is reached; if executeUpdateDelete
      // throws, endTransaction rolls it back.
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        // The count of affected rows is discarded; callers get Unit.
        return kotlin.Unit.INSTANCE;
      } finally {
        // The finally block ends the transaction and returns the statement to the adapter on every
        // path, so a failed update leaves neither an open transaction nor a borrowed statement.
        database.endTransaction();
        __returnToQueueAdapter.release(_stmt);
      }
    }, p2);
  }

  @Override
  public kotlinx.coroutines.flow.Flow observeBannerGroups(final String groupId, final String releaseId) {
    // groupId fills release_id and releaseId fills user_id; the flow emits that user's rows for
    // the release again after each change to download.
    final String _sql = "\n        SELECT release_id, track_id, status, url \n        FROM download \n        WHERE release_id = ? AND user_id = ?  \n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, groupId);
    _argIndex = 2;
    _statement.bindString(_argIndex, releaseId);
    final String[] _tableNames = new String[]{"download"};
    final DownloadStatusQueryCallable2 _callable = new DownloadStatusQueryCallable2(this, _statement, 0);
    return CoroutinesRoom.createFlow(database, false, _tableNames, _callable);
  }

  @Override
  public Object saveSubtitle(final String id, final String entityId, final String userId,
      final DownloadStatus2 status, final Continuation p4) {
    // EXISTS yields one row holding 1 when a row matches all four conditions and 0 otherwise; the
    // inner GROUP BY does not change that answer.
    final String _sql = "\n        SELECT \n        EXISTS(\n            SELECT track_id\n            FROM download \n            WHERE track_id = ? \n                AND release_id = ?\n                AND user_id = ? \n                AND status = ?\n            GROUP BY release_id\n        )\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    _argIndex = 2;
    _statement.bindString(_argIndex, entityId);
    _argIndex = 3;
    _statement.bindString(_argIndex, userId);
    _argIndex = 4;
    final String _tmp = Converters.statusToString(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final ExistenceCheckCallable _callable = new ExistenceCheckCallable(this, _statement);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p4);
  }

  @Override
  public Object saveStreamSource(final String type, final String review, final String id,
      final DownloadStatus2 status, final DownloadFailureReason failureReason, final int failedAt,
      final Continuation p6) {
    // ReleaseStatusUpdateCallable writes the new status, failure reason and failedAt value for the
    // row given by the three identifiers, inside a transaction.
    return CoroutinesRoom.execute(database, true, new ReleaseStatusUpdateCallable(this, status,failureReason,failedAt,type,review,id), p6);
  }

  @Override
  public Object deleteReleaseLinks(final String type, final String review, final String id,
      final Continuation p3) {
    // Runs UpdateReleaseStatusCallable for the row given by the three identifiers, inside a
    // transaction.
    return CoroutinesRoom.execute(database, true, new UpdateReleaseStatusCallable(this, type,review,id), p3);
  }

  @Override
  public Object saveArtwork(final String type, final String review, final String id,
      final DownloadStatus2 status, final Continuation p4) {
    // Runs PriceUpdateCallable with the new status and the three identifiers, inside a
    // transaction.
    return CoroutinesRoom.execute(database, true, new PriceUpdateCallable(this, status,type,review,id), p4);
  }

  @Override
  public Object savePlaylistItem(final String userId, final String releaseId,
      final DownloadStatus2 status, final Continuation p3) {
    // COUNT(*) > 0 always returns one row holding 1 or 0, so an answer exists even when the user
    // has no matching row.
    final String _sql = "\n        SELECT COUNT(*) > 0 \n        FROM download \n        WHERE release_id = ? AND user_id = ? AND status = ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindString(_argIndex, releaseId);
    _argIndex = 2;
    _statement.bindString(_argIndex, userId);
    _argIndex = 3;
    final String _tmp = Converters.statusToString(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final SingleRowQueryCallable _callable = new SingleRowQueryCallable(this, _statement, 0);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p3);
  }

  @Override
  public kotlinx.coroutines.flow.Flow observeSeries(final String userId, final DownloadStatus2[] statuses) {
    // The inner join keeps only releases that also appear in finished_release, and DISTINCT
    // collapses the per-track rows to one id per release.
    final StringBuilder _stringBuilder = new StringBuilder("\n        SELECT DISTINCT download.release_id\n        FROM download\n        INNER JOIN finished_release ON finished_release.release_id = download.release_id\n        WHERE download.user_id = ? AND download.status IN (");
    final int _inputSize = statuses.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")").append("\n").append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex = 2;
    // Each status gets its own placeholder from index 2; a null converted value binds NULL, which
    // can never make the IN test true.
    for (DownloadStatus2 _item : statuses) {
      final String _tmp = Converters.statusToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    // Both joined tables are watched, so a change to either reruns the query.
    final String[] _tableNames = new String[]{"download", "finished_release"};
    final StringListQueryCallable _callable = new StringListQueryCallable(this, _statement);
    return CoroutinesRoom.createFlow(database, false, _tableNames, _callable);
  }

  @Override
  public Object saveCatalogItems(final String userId, final String releaseId, final List exclude,
      final DownloadStatus2 status, final Continuation p4) {
    // Counts the user's rows of one release in the given status, leaving out the listed track ids.
    final StringBuilder _stringBuilder = new StringBuilder("\n        SELECT COUNT(track_id)\n        FROM download \n        WHERE status = ? AND user_id = ? AND release_id = ?\n            AND track_id NOT IN (");
    final int _inputSize = exclude.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // With the release already fixed by the WHERE clause the grouping returns at most one row;
    // when nothing matches it returns no row at all rather than a count of 0.
    _stringBuilder.append(")").append("\n").append("        GROUP BY release_id     ");
    final String _sql = _stringBuilder.toString();
    // Three fixed arguments come before the list: status at 1, userId at 2, releaseId at 3,
    // excluded ids from 4; with two excluded ids _argCount is 5.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final String _tmp = Converters.statusToString(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindString(_argIndex, userId);
    _argIndex = 3;
    _statement.bindString(_argIndex, releaseId);
    _argIndex = 4;
    for (String _item : (List<String>) exclude) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final ScalarQueryCallable _callable = new ScalarQueryCallable(this, _statement, 0);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p4);
  }

  @Override
  public Object saveLabels(final DownloadStatus2[] status, final String userId,
      final Continuation p2) {
    // Picks the single oldest row by added_at among the user's rows whose status is in the array.
    final StringBuilder _stringBuilder = new StringBuilder("\n        SELECT * \n        FROM download \n        WHERE status IN (");
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Here the IN list comes first in the SQL text, so the user_id placeholder is the last
    // argument.
    _stringBuilder.append(") AND user_id = ").append("?").append(" ").append("\n").append("        ORDER BY added_at ASC LIMIT 1").append("\n").append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (DownloadStatus2 _item : status) {
      final String _tmp = Converters.statusToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    // Example: two statuses take indices 1 and 2, and userId goes to index 3, which equals
    // _argCount.
    _argIndex = _argCount;
    final CancellationSignal _cancellationSignal = QueryBinding.bindWithSignal(_statement, _argIndex, userId);
    final NextDownloadQuery _callable = new NextDownloadQuery(this, _statement);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p2);
  }

  @Override
  public Object saveCredit(final String releaseId, final String userId,
      final DownloadStatus2 status, final Continuation p3) {
    // ReleaseFeatureUpdateCallable is given userId, releaseId and status in that order and runs
    // inside a transaction.
    return CoroutinesRoom.execute(database, true, new ReleaseFeatureUpdateCallable(this, userId,releaseId,status), p3);
  }

  @Override
  public Object saveSeason(final String releaseId, final String entityId,
      final Continuation p2) {
    // Returns track_id and url pairs for one release, only where a url is already set; entityId
    // fills the user_id placeholder.
    final String _sql = "\n        SELECT track_id, url \n        FROM download   \n        WHERE release_id = ? AND user_id = ? AND url IS NOT NULL  \n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, releaseId);
    _argIndex = 2;
    _statement.bindString(_argIndex, entityId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    final RowListOrStringQueryCallable _callable = new RowListOrStringQueryCallable(this, _statement, 0);
    return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, p2);
  }

  @Override
  public kotlinx.coroutines.flow.Flow observeEpisodes(final String userId, final DownloadStatus2 status) {
    // Keeps releases whose every row for the user is in the given status: INTERSECT only keeps
    // pairs that are equal in both halves. Example: a release with 5 rows, all in status S, gives
    // (R, 5) in both halves and is kept; with 4 of 5 in S, (R, 4) differs from (R, 5) and is
    // dropped.
    final String _sql = "\n        SELECT release_id, COUNT(track_id) AS track_count\n        FROM download\n        WHERE download.status = ? AND user_id = ? GROUP BY release_id\n        INTERSECT\n        SELECT release_id, COUNT(track_id) AS track_count\n        FROM download \n        WHERE user_id = ? GROUP BY release_id\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final String _tmp = Converters.statusToString(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindString(_argIndex, userId);
    _argIndex = 3;
    // userId is bound twice because each half of the INTERSECT has its own user_id placeholder.
    _statement.bindString(_argIndex, userId);
    final String[] _tableNames = new String[]{"download"};
    final CursorListCallable _callable = new CursorListCallable(this, _statement, 0);
    return CoroutinesRoom.createFlow(database, false, _tableNames, _callable);
  }

  @Override
  public Object saveSeriesBatch(final Continuation p1) {
    // ClearCallable takes no arguments besides this DAO; whatever it writes runs in one
    // transaction.
    return CoroutinesRoom.execute(database, true, new ClearCallable(this), p1);
  }

  @Override
  public Object saveEntityImageByRef(final String password, final String status,
      final Continuation p3) {
    final DownloadStatus2 status_1 = DownloadStatus2.PROCESSING;
    return CoroutinesRoom.execute(database, true, new MarkCompletedCallable(this, password,status), p3);
  }

  @Override
  public Object updateStatus(final String releaseId, final String userId, final DownloadStatus2 status,
      final Continuation p3) {
    // Like the other write methods at the end of this class, the arguments go to a callable that
    // Room runs inside a transaction.
    return CoroutinesRoom.execute(database, true, new ReleaseDownloadStatusCallable(this, releaseId, userId, status), p3);
  }

  @Override
  public Object deleteEntityImages(final String status, final String password,
      final Continuation p2) {
    return CoroutinesRoom.execute(database, true, new UpdateStatusForUserCallable(this, status,password), p2);
  }

  @Override
  public Object insertEntityImages(final ArrayList entities, final Continuation p1) {
    return CoroutinesRoom.execute(database, true, new ReleaseCountCallable(0, this, entities), p1);
  }
}
