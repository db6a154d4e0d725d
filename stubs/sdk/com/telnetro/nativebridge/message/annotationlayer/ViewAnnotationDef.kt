// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.annotationlayer

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.MessageValue
import com.telnetro.nativebridge.message.common.WebClientLocation

/** One view annotation as CreateViewAnnotations sends it: its id and where it sits. */
class ViewAnnotationDef(val viewAnnotationId: Int, val location: WebClientLocation) : MessageValue {

    override fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("viewAnnotationId")
        generator.writeNumber(this.viewAnnotationId)
        generator.writeFieldName("location")
        generator.writeStartObject()
        this.location.serialize(generator)
        generator.writeEndObject()
    }
}
