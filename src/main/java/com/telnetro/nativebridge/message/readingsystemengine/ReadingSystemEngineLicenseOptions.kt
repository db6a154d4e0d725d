package com.telnetro.nativebridge.message.readingsystemengine

import com.fasterxml.jackson.core.JsonGenerator

/** The licence API key and secret the reading system sends with its licence checks. */
data class ReadingSystemEngineLicenseOptions(val licenseApiKey: String, val licenseApiSecret: String) {
    /** Writes fields only; the caller opens and closes the enclosing object. */
    fun serialize(generator: JsonGenerator) {
        generator.writeStringField("licenseApiKey", licenseApiKey)
        generator.writeStringField("licenseApiSecret", licenseApiSecret)
    }
}
