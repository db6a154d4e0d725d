/*
 * Flat-map step that, for each incoming release id, forwards the access DAO's flow for that id,
 * the secondary id and the id list.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ReleaseFeaturesByIdsFlatMap(
  private val repository: ReleaseLocalDataSource,
  private val secondaryId: String,
  private val ids: List<String>,
  ) { suspend operator fun invoke(flowCollector: FlowCollector<Any?>, releaseId: String?) = flowCollector.emitAll(repository.accessDao.observe(releaseId, secondaryId, ids)) }
