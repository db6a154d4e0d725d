/*
 * Forwards, for each incoming release id, the access DAO's flow observed with that id and the held
 * list of ids.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ReleaseFeaturesListFlatMap(
  private val repository: ReleaseLocalDataSource,
  private val ids: ArrayList<String>,
  ) { suspend operator fun invoke(flowCollector: FlowCollector<Any?>, releaseId: String?) = flowCollector.emitAll(repository.accessDao.observe(releaseId, ids)) }
