package app.bridge.json

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.databind.ObjectMapper

/** The Jackson factory and mapper of the native bridge messages. */
object NativeBridgeJson {
    val objectMapper: ObjectMapper = ObjectMapper()
    val jsonFactory: JsonFactory = objectMapper.factory

    fun toJson(value: Any?): String = objectMapper.writeValueAsString(value)
}
