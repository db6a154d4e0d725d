package app.data.dao;

import java.util.List;

import app.data.db.SaveReleaseDataCoroutine;

/**
 * Write and observe access for releases. The return types are kept untyped here.
 */
public interface ReleaseWriteDao {
  Object insertReleases(List releases, SaveReleaseDataCoroutine saveData);

  Pa.k0_2 observeByIds(List ids);

  Pa.k0_2 observeByUser(String userId);
}
