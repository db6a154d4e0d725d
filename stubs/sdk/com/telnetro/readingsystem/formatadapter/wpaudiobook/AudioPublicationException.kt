// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.formatadapter.wpaudiobook

import com.telnetro.readingsystem.exception.TelnetroException

/** What is wrong with a W3C audiobook publication. */
enum class AudioPublicationErrorType {
    INVALID_NAVIGATION_DOCUMENT,
    INVALID_URL_IN_PUBLICATION_RESOURCE,
}

/** A W3C audiobook publication's resource (its navigation document, a URL in it) could not be used. */
class AudioPublicationException(
    val type: AudioPublicationErrorType,
    message: String,
) : TelnetroException(message, type.name, "AudioPublication") {
    override fun toString(): String = "AudioPublicationException[$type]: $message"
}
