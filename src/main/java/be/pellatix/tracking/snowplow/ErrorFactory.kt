/*
 * Builds error payloads stamped with one fixed schema given at construction. A caller picks one of
 * the sealed error kinds, and createError wraps its message, the calling method's name and the
 * original data into a map paired with that schema.
 */
package be.pellatix.tracking.snowplow

/**
 * Factory for creating error payloads when JSON parsing or context conversion fails. Ensures
 * tracking continues with error information rather than dropping events
 */
class ErrorFactory(
    private val errorSchema: String,
) {
    data class Error(
        val schema: String,
        val content: Map<String, Any?>,
    )

    sealed class ErrorType {
        abstract val message: String

        object JsonParsingError : ErrorType() {
            override val message = "Json Parsing error"
        }

        object DeepLinkError : ErrorType() {
            override val message = "Deep link error"
        }

        object ContextConverterError : ErrorType() {
            override val message = "Context converter error"
        }
    }

    fun createError(
        type: ErrorType,
        originalMethod: String?,
        originalData: Map<String, Any?>,
    ): Error {
        val content =
            buildMap<String, Any?> {
                put("error", type.message)
                // A null or empty method name is left out of the map rather than stored as an
                // empty value.
                if (!originalMethod.isNullOrEmpty()) {
                    put("originalMethod", originalMethod)
                }
                put("originalData", originalData)
            }
        return Error(errorSchema, content)
    }
}
