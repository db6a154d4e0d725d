package contexts

import mapping.PriorityMapper

/** A row of the transport_contexts table: the backend's name, its extras and its priority. */
data class BackendContext(
    val backendName: String,
    val extras: ByteArray?,
    val priority: PriorityMapper.Priority,
)
