package app.bridge.json

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.StringWriter

object NativeBridgeJson {

/** The [JsonFactory] instance used by the [NativeBridgeJson] class. */
val jsonFactory: JsonFactory = JsonFactory()
/**
 * Unknown JSON properties are ignored rather than failing deserialization; the Kotlin module reads
 * the messages' data classes.
 */
val objectMapper: ObjectMapper = jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
   
   fun toJson(message: NativeBridgeMessage): String {
       val writer = StringWriter()
       val generator = jsonFactory.createGenerator(writer)
       
       generator.writeStartObject()
       message.serialize(generator)
       // close() flushes the generator's buffered output into writer. Without it, the returned
       // string could be incomplete.
       generator.close()
       
       return writer.toString()
   }
}
