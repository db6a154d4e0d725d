package app.bridge.json

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/** The Jackson factory and mapper of the native bridge messages. */
object NativeBridgeJson {
    val objectMapper: ObjectMapper = jacksonObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    val jsonFactory: JsonFactory = objectMapper.factory

    fun toJson(value: Any?): String = objectMapper.writeValueAsString(value)
}
