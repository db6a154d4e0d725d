/*
 * Declares search query access: a Flow observer keyed by a string, and a suspending save of one
 * SearchQueryEntity.
 */
package app.data.dao;

import app.entity.SearchQueryEntity;
import app.search.usecase.SaveSearchQueryContinuation;
import kotlinx.coroutines.flow.Flow;

public interface SearchQueryDao {
    Flow observeSearchQueries(String str);

    Object saveSearchQuery(SearchQueryEntity searchQueryEntity, SaveSearchQueryContinuation saveSearchQueryContinuation);
}
