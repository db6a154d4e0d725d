/*
 * Reads and writes user_feature rows for one user, implementing CollectionStore. Reads return
 * Flows from CoroutinesRoom.createFlow, which rerun their callable whenever user_feature changes.
 * Writes go through CoroutinesRoom.execute with a callable run in a transaction. The two statement
 * helpers built in the constructor are reached by those callables through this instance.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import java.util.List;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlinx.coroutines.flow.Flow;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class FeatureDao implements CollectionStore {
  public final BeatDatabase_Impl database;
  public final UserFeatureInsertAdapter progressInsertAdapter;
  /**
   * Held under this name but built from UserFeatureDeleteQuery; variant 1 of
   * ScalarOrDeleteCallable acquires it for deleteCollections.
   */
  public final UserFeatureDeleteQuery featureInsertAdapter;

  public FeatureDao(BeatDatabase_Impl database) {
    this.database = database;
    this.progressInsertAdapter = new UserFeatureInsertAdapter(database);
    this.featureInsertAdapter = new UserFeatureDeleteQuery(database);
  }
  @Override
  public final Flow observeCollection(String str) {
    // user_id IS ? rather than = lets a null user id match rows whose user_id is NULL.
    RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM user_feature\n        WHERE user_id IS ? AND name = ?\n        ", 2);
    if (str == null) {
      roomSQLiteQueryAcquire.bindNull(1);
    } else {
      roomSQLiteQueryAcquire.bindString(1, str);
    }
    // The feature name is fixed, so this flow only sees the user's rows named profiles.
    roomSQLiteQueryAcquire.bindString(2, "profiles");
    return CoroutinesRoom.createFlow(database, false, new String[]{"user_feature"}, new UserFeatureLoader(this, roomSQLiteQueryAcquire));
  }
  @Override
  public final Flow findCollection(String str, String str2) {
    RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("\n        SELECT enabled\n        FROM user_feature\n        WHERE user_feature.user_id IS ? AND user_feature.name = ?\n        ", 2);
    if (str == null) {
      roomSQLiteQueryAcquire.bindNull(1);
    } else {
      roomSQLiteQueryAcquire.bindString(1, str);
    }
    roomSQLiteQueryAcquire.bindString(2, str2);
    // FeatureEnabledQuery turns the enabled column of the first row into a Boolean, or null when
    // no row matches.
    return CoroutinesRoom.createFlow(database, false, new String[]{"user_feature"}, new FeatureEnabledQuery(this, roomSQLiteQueryAcquire));
  }
  @Override
  public final Object saveCollections(List list, Continuation replaceUserFeaturesContinuation) {
    // The true argument makes Room run the ReaderSettingsLoader variant 1 callable inside a
    // transaction.
    return CoroutinesRoom.execute(database, true, new ReaderSettingsLoader(1, this, list), replaceUserFeaturesContinuation);
  }
  @Override
  public final Object updateCollection(String str, List list, Continuation persistUserFeaturesLambda) {
    // Delegates to the CollectionStore default body, passing this instance as the store.
    return CollectionStore.DefaultImpls.updateCollection(this, str, list, persistUserFeaturesLambda);
  }
  @Override
  public final Object deleteCollections(String userId, Continuation continuation) {
    // Runs in a transaction; userId, or NULL when it is null, is bound to the shared delete
    // statement.
    return CoroutinesRoom.execute(database, true, new ScalarOrDeleteCallable(1, this, userId), continuation);
  }
}
