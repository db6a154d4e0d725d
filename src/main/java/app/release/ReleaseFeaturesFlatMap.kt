/*
 * Forwards, for each incoming release id (null included), the access DAO's flow observed with that
 * id and the fixed secondary id.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ReleaseFeaturesFlatMap(
  private val repository: ReleaseLocalDataSource,
  private val secondaryId: String,
  ) { suspend operator fun invoke(flowCollector: FlowCollector<Any?>, releaseId: String?) = flowCollector.emitAll(repository.accessDao.observe(releaseId, secondaryId)) }
