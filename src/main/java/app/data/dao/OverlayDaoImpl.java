/*
 * Implements UserRepository against one Room database. Each write goes through
 * CoroutinesRoom.execute with inTransaction set to true, running a callable that uses the insert
 * adapter or the delete statement built here. fetchUsers defers to the interface's default
 * implementation.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;


import java.util.List;

import no.rensavo.data.common.db.BeatDatabase_Impl;
import androidx.room.CoroutinesRoom;

public final class OverlayDaoImpl implements UserRepository {

  // Fields
  public final LayoutSectionDeleteStatement deleteAdapter;
  public final BeatDatabase_Impl database;
  public final OverlayInsertAdapter insertAdapter;

  public OverlayDaoImpl(final BeatDatabase_Impl database) {
    this.database = database;
    this.insertAdapter = new OverlayInsertAdapter(database);
    this.deleteAdapter = new LayoutSectionDeleteStatement(database);
  }

  @Override
  public final Object fetchUsers(final String query, final List limit, final Continuation continuation) {
    return DefaultImpls.fetchUsers(this, query, limit, continuation);
  }

  @Override
  public final Object syncUsers(final List users, final Continuation continuation) {
    final UserReleaseGroupCallable _fn = new UserReleaseGroupCallable(0, this, users);
    // The true flag asks Room to run the callable inside a transaction on its query dispatcher.
    return CoroutinesRoom.execute(this.database, true, _fn, continuation);
  }

  @Override
  public final Object deleteByUserId(final String userId, final Continuation continuation) {
    // The user id becomes the callable's release id argument and is bound to the delete
    // statement's one placeholder.
    return CoroutinesRoom.execute(this.database, true, new ExecuteUpdateCallable(this, userId), continuation);
  }
}
