/*
 * Pairs a progress record with its user id and a pending-dispatch flag that defaults to true.
 */
package app.progress6

import app.model.Progress

data class ProgressMappingContainer(
    val progress: Progress,
    val userId: String,
    val pendingDispatch: Boolean = true,
)
