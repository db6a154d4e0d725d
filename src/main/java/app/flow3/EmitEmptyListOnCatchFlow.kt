package app.flow3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/** A failing upstream is logged and ends in an empty list ([EmitEmptyListOnCatch]). */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<List<T>>.emitEmptyListOnCatch(): Flow<List<T>> =
    catch { EmitEmptyListOnCatch()(this as FlowCollector<List<Any>>, it) }
