/*
 * Declares one list write taking a SaveReleaseDataCoroutine and two Flow queries, keyed by an id
 * list or by a user id.
 */
package app.data.dao;

import java.util.List;

import app.data.db.SaveReleaseDataCoroutine;

public interface ReleaseWriteDao {
  Object insertReleases(List releases, SaveReleaseDataCoroutine saveData);

  kotlinx.coroutines.flow.Flow observeByIds(List ids);

  kotlinx.coroutines.flow.Flow observeByUser(String userId);
}
