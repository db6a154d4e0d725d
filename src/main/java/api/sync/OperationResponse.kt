/*
 * Carries a result with optional ID translations, operations and retry delay.
 */
package api.sync

class OperationResponse(
    val result: ApiClientEventsDispatcher,
    val idTranslations: Map<String, String>? = null,
    val operations: List<Operation>? = null,
    val retryAfterSeconds: Int? = null,
)
