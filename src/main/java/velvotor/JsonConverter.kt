/*
 * Converts arbitrary Kotlin values into kotlinx.serialization JsonElements, recursing through
 * arrays, lists and maps. Strings get special handling: exactly "true" or "false" become booleans.
 * Text that looks like a JSON array or object is parsed, and it stays a plain string if parsing
 * fails. Any other type goes through a serializer looked up from its runtime class.
 */
package velvotor

import kotlin.reflect.full.createType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer

object JsonConverter {
    fun toJsonElement(value: Any?): JsonElement {
        return when (value) {
            null -> JsonNull
            is JsonElement -> value
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is String -> {
                // Matching is exact and case-sensitive, so "True" stays a string.
                val bool = when (value) {
                    "true" -> true
                    "false" -> false
                    else -> null
                }
                when {
                    bool != null -> JsonPrimitive(bool)
                    // For example, "[1,2]" becomes an array, while "{a}" passes the check but
                    // fails to decode. The resulting SerializationException is an
                    // IllegalArgumentException, so the text stays a string.
                    isJsonArrayPattern(value) || isJsonObjectPattern(value) -> {
                        try { Json.decodeFromString<JsonElement>(value) }
                        catch (e: IllegalArgumentException) { JsonPrimitive(value) }
                    }
                    else -> JsonPrimitive(value)
                }
            }
            is Array<*> -> JsonArray(value.map { toJsonElement(it) })
            is List<*> -> JsonArray(value.map { toJsonElement(it) })
            is Map<*, *> -> JsonObject(value.map { (k, v) -> k.toString() to toJsonElement(v) }.toMap())
            else -> Json.encodeToJsonElement(serializer(value::class.createType()), value)
        }
    }

    // A bracketed string is only parsed as an array when its content starts like a JSON value.
    private fun isJsonArrayPattern(value: String): Boolean {
        // An empty pair "[]" fails the regex on its empty inner text and so remains the string
        // "[]".
        return value.startsWith("[") && value.endsWith("]")
                && Regex("^(?:true|false|null|[-0-9\"]|\\[|\\{).*", RegexOption.IGNORE_CASE).matches(value.substring(1, value.length - 1))
    }

    private fun isJsonObjectPattern(value: String): Boolean {
        return value.startsWith("{") && value.endsWith("}")
    }
}

/**
 * Lets any value, including null, call the converter directly as an extension.
 */
fun Any?.toJsonElement(): JsonElement = JsonConverter.toJsonElement(this)
