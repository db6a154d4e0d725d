// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readingsystemengine

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.MessageValue

/** The licence API key and secret the reading system sends with its licence checks. */
data class ReadingSystemEngineLicenseOptions(val licenseApiKey: String, val licenseApiSecret: String) : MessageValue {
    /** Writes fields only; the caller opens and closes the enclosing object. */
    override fun serialize(generator: JsonGenerator) {
        generator.writeStringField("licenseApiKey", licenseApiKey)
        generator.writeStringField("licenseApiSecret", licenseApiSecret)
    }
}
