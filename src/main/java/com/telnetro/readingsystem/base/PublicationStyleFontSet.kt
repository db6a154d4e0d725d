package com.telnetro.readingsystem.base

/** Fonts the reader adds to publication documents, and which family to fall back to. */
data class PublicationStyleFontSet(
    val defaults: PublicationStyleFontDefaults,
    val fontFaces: List<PublicationStyleFontFace> = emptyList(),
)
