// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A font the reader injects into documents: its family name, format and data (base64). */
data class PublicationStyleFontFace(
    val name: String,
    val format: PublicationStyleFontFaceFormat,
    val dataBase64: String,
)
