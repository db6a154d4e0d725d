package com.telnetro.readingsystem.base

/** A font the reader injects into documents: its family name, format and data (base64). */
data class PublicationStyleFontFace(
    val name: String,
    val format: PublicationStyleFontFaceFormat,
    val dataBase64: String,
)
