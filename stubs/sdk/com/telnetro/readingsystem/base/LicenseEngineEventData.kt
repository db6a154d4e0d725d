// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator

/** A licence event of a reading session: its token, the error code when blocked, and the user token it was opened with. */
class LicenseEngineEventData(
    objectType: EngineEventDataObjectType,
    type: EngineEventDataType,
    val readingSessionToken: String?,
    val errorCode: String?,
    val userToken: String?,
) : EngineEventData(objectType, type) {

    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
        if (readingSessionToken != null) generator.writeStringField("readingSessionToken", readingSessionToken)
        if (errorCode != null) generator.writeStringField("errorCode", errorCode)
        if (userToken != null) generator.writeStringField("userToken", userToken)
    }
}
