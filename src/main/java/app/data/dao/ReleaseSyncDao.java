/*
 * Declares a Flow query keyed by user id and a list write taking a SaveReleaseDataCoroutine.
 */
package app.data.dao;

import java.util.List;

import app.data.db.SaveReleaseDataCoroutine;

public interface ReleaseSyncDao {
  kotlinx.coroutines.flow.Flow observeFinishedByUser(String userId);

  Object replaceReleases(List data, SaveReleaseDataCoroutine saveData);
}
