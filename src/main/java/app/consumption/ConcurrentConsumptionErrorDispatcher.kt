package app.consumption

import kotlinx.coroutines.flow.Flow

/** Tells the screens about a concurrent-consumption violation (true), its reset (false), or nothing yet (null). */
interface ConcurrentConsumptionErrorDispatcher {
    fun getErrorFlow(): Flow<Boolean?>
}
