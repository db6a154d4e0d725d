/*
 * Declares aggregated rating storage: Flow observers keyed by one release id or by a list of ids,
 * plus a suspending replace of one rating entity.
 */
package app.data.dao;

import java.util.List;

import app.data.db.SaveReleaseDataCoroutine;
import app.entity.AggregatedRatingEntity;
import kotlinx.coroutines.flow.Flow;

public interface AggregatedRatingDao2 {
    Flow observeByReleaseId(String str);

    Flow observeByReleaseIds(List list);

    Object replaceItems(AggregatedRatingEntity aggregatedRatingEntity, SaveReleaseDataCoroutine saveReleaseDataCoroutine);
}
