/*
 * Implements LocalStore's actor storage with Room. Observe methods build a bound RoomSQLiteQuery
 * and wrap it in CoroutinesRoom.createFlow, which runs it again whenever one of the listed tables
 * changes. Suspend methods hand a Callable to CoroutinesRoom.execute, where true marks a write run
 * in a transaction. Reads join release_actor to actor through the CREDITS prefix, and writes go
 * through the insert adapters, shared statements and delete adapter that the constructor builds
 * once and every call reuses.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;

import app.data.adapter.ActorInsertAdapter;
import app.entity.ActorEntity;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import no.rensavo.data.common.db.BeatDatabase_Impl;

/**
 * Room implementation of LocalStore over the actor and release_actor tables. Every statement and
 * callable shares the one database passed in; values are always bound as parameters.
 */
public final class ActorDaoImpl implements LocalStore {
  public final BeatDatabase_Impl database;

  /** INSERT OR IGNORE: insertUpload gets -1 back for an actor that is already stored. */
  public final ActorInsertAdapter actorInsertion;

  /** INSERT OR REPLACE of whole actor lists (replaceLocalItems). */
  public final ActorInsertAdapter profileDelete;

  /** Renames an actor: name, sort_name (nullable), actor_id. */
  public final SharedSQLiteStatement profileUpdate;

  /** Drops the credits of one release before they are written again. */
  public final SharedSQLiteStatement actorUpdate;

  /** Sets both bio columns of one actor. */
  public final SharedSQLiteStatement bioUpdate;

  /**
   * Deletes one actor row by its actor_id; no other column of the entity passed in is bound.
   */
  public final EntityDeletionOrUpdateAdapter<ActorEntity> actorDeletion;

  /**
   * Each adapter and statement is built once here, and a SharedSQLiteStatement's acquire reuses
   * its compiled statement while that statement is free.
   */
  public ActorDaoImpl(BeatDatabase_Impl database) {
    this.database = database;
    this.actorInsertion = new ActorInsertAdapter(database, "IGNORE");
    this.profileDelete = new ActorInsertAdapter(database, "REPLACE");
    this.profileUpdate = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE actor SET name = ?, sort_name = ? WHERE actor_id = ?";
      }
    };
    this.actorUpdate = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM release_actor WHERE release_id = ?";
      }
    };
    this.bioUpdate = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The row must match both actor_id and name, so an actor whose stored name differs from
        // the one given keeps its bio.
        return "UPDATE actor SET bio_summary = ?, bio_content = ? WHERE actor_id = ? AND name = ?";
      }
    };
    this.actorDeletion = new EntityDeletionOrUpdateAdapter<ActorEntity>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `actor` WHERE `actor_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ActorEntity entity) {
        statement.bindString(1, entity.actorId);
      }
    };
  }

  /**
   * Acquires a pooled query sized to the number of arguments and binds each string to its 1-based
   * position; with two arguments, the first fills ? 1 and the second fills ? 2.
   */
  private static RoomSQLiteQuery query(String sql, String... args) {
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      _statement.bindString(i + 1, args[i]);
    }
    return _statement;
  }

  /**
   * The trailing space lets a caller append its WHERE clause directly; each row holds the credit's
   * release_id and role, then every actor column.
   */
  private static final String CREDITS = "SELECT release_actor.release_id, release_actor.role, actor.* FROM release_actor INNER JOIN actor ON actor.actor_id = release_actor.actor_id ";

  @Override
  public final Flow observeFileVersions(String folderId) {
    RoomSQLiteQuery _statement = query("SELECT actor.* FROM actor INNER JOIN release_actor ON release_actor.actor_id = actor.actor_id WHERE release_actor.release_id = ?", folderId);
    // Both tables are observed, so a change to either the credits or the actor rows runs the query
    // again; false runs it outside a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {"actor", "release_actor"}, new ActorOrAlternateReleaseLoader(this, _statement, 0));
  }

  @Override
  public final Object loadItemDetails(String folderId, Continuation continuation) {
    RoomSQLiteQuery _statement = query("SELECT * FROM actor WHERE actor_id = ?", folderId);
    // A single read that is not observed; false means no transaction and null means no
    // cancellation signal.
    return CoroutinesRoom.execute(database, false, null, new ActorQueryCallable(this, _statement), continuation);
  }

  @Override
  public final Object saveSyncToken(String folderId, Continuation continuation) {
    // Runs DeleteCallable for the given folderId inside a write transaction.
    return CoroutinesRoom.execute(database, true, new DeleteCallable(folderId, 0, this), continuation);
  }

  @Override
  public final Flow observeChildren(String folderId, String itemId) {
    // Credits of one release, limited to one role; itemId is bound to role.
    RoomSQLiteQuery _statement = query(CREDITS + "WHERE release_actor.release_id = ? AND release_actor.role = ?", folderId, itemId);
    return CoroutinesRoom.createFlow(database, false, new String[] {"release_actor", "actor"}, new ListOrRowCallable(this, _statement, 0));
  }

  @Override
  public final Flow observeItemCount(String folderId) {
    // Every credit of the release, in every role, joined with the actor columns.
    RoomSQLiteQuery _statement = query(CREDITS + "WHERE release_actor.release_id = ?", folderId);
    return CoroutinesRoom.createFlow(database, false, new String[] {"release_actor", "actor"}, new MultiQueryCallable(this, _statement, 0));
  }

  @Override
  public final Flow observeFolderFiles(String folderId, String itemId) {
    // Here folderId is bound to actor_id, which gives one actor's credits in one role across all
    // releases.
    RoomSQLiteQuery _statement = query(CREDITS + "WHERE release_actor.actor_id = ? AND release_actor.role = ?", folderId, itemId);
    return CoroutinesRoom.createFlow(database, false, new String[] {"release_actor", "actor"}, new ReleaseCreditsLoader(0, this, _statement));
  }

  @Override
  public final Flow observeFolderSize(String folderId) {
    final RoomSQLiteQuery _statement = query("SELECT COUNT(*) FROM release_actor WHERE actor_id = ?", folderId);
    // The statement is bound once and read again on every change to release_actor, so the callable
    // reuses it and acquires no new query.
    return CoroutinesRoom.createFlow(database, false, new String[] {"release_actor"}, new Callable<Long>() {
      @Override
      public Long call() {
        android.database.Cursor cursor = androidx.room.util.DBUtil.query(database, _statement, false);
        try {
          // COUNT(*) returns one row even when there are no credits, which reads as 0; the 0L
          // fallback covers only an empty cursor.
          return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
          // The cursor is closed in finally, so a failed read still frees it before the flow's
          // next run.
          cursor.close();
        }
      }
    });
  }

  @Override
  public final Object replaceLocalItems(List items, Continuation continuation) {
    // Hands the whole list to ReleaseGroupReplaceCallable inside one write transaction.
    return CoroutinesRoom.execute(database, true, new ReleaseGroupReplaceCallable(this, items), continuation);
  }

  @Override
  public final Flow observeItem(String folderId) {
    RoomSQLiteQuery _statement = query("SELECT * FROM actor WHERE actor_id = ?", folderId);
    // Only the actor table is observed, so a change to the credits alone does not emit again.
    return CoroutinesRoom.createFlow(database, false, new String[] {"actor"}, new ActorQueryCallable(this, _statement));
  }

  @Override
  public final Object insertUpload(ActorEntity upload, Continuation continuation) {
    // Runs InsertReturningIdCallable inside a write transaction.
    return CoroutinesRoom.execute(database, true, new InsertReturningIdCallable(this, upload), continuation);
  }

  @Override
  public final Object updateUploadProgress(final String folderId, final String itemId, final String items, final String syncToken, Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() {
        // Binds items to bio_summary, syncToken to bio_content, folderId to actor_id and itemId to
        // name, in bioUpdate's placeholder order.
        SupportSQLiteStatement _stmt = bioUpdate.acquire();
        // bindString does not accept null, so a missing bio value goes through bindNull.
        if (items == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, items);
        }
        if (syncToken == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, syncToken);
        }
        _stmt.bindString(3, folderId);
        _stmt.bindString(4, itemId);
        try {
          // The update runs in its own transaction, which is committed only when
          // executeUpdateDelete returns without throwing.
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          // The statement is released in the outer finally, so it goes back to bioUpdate even when
          // the update throws.
          bioUpdate.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public final Object updateUploadState(String folderId, String itemId, String mode, Continuation continuation) {
    // ProfileDeleteCallable receives itemId, mode and folderId in that order, which is not the
    // parameter order.
    return CoroutinesRoom.execute(database, true, new ProfileDeleteCallable(this, itemId, mode, folderId), continuation);
  }

  @Override
  public final Object saveItems(List items, Continuation continuation) {
    return LocalStoreKt.uploadAllPending(this, items, continuation);
  }

  @Override
  public final Object deleteUpload(final ActorEntity upload, Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() {
        database.beginTransaction();
        try {
          // handle binds the entity's actor_id into actorDeletion's DELETE and runs it; if no row
          // matches, nothing is deleted and no error is raised.
          actorDeletion.handle(upload);
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object saveItemsForFolder(List items, String folderId, Continuation continuation) {
    return LocalStoreKt.saveItemsBatch(this, items, folderId, continuation);
  }

  @Override
  public final Flow observeItems(List folderIds) {
    StringBuilder _sql = StringUtil.newStringBuilder();
    _sql.append(CREDITS + "WHERE release_actor.release_id IN (");
    // Appends one ? per id, so the number of placeholders always equals folderIds.size(); three
    // ids give IN (?,?,?).
    StringUtil.appendPlaceholders(_sql, folderIds.size());
    _sql.append(")");
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql.toString(), folderIds.size());
    int _argIndex = 1;
    for (Object _item : folderIds) {
      // Ids are bound from index 1 in list order; an element that is not a String throws
      // ClassCastException.
      _statement.bindString(_argIndex++, (String) _item);
    }
    // Runs the query again whenever release_actor or actor changes, for the whole list of ids.
    return CoroutinesRoom.createFlow(database, false, new String[] {"release_actor", "actor"}, new MixedQueryCallable(0, this, _statement));
  }
}
