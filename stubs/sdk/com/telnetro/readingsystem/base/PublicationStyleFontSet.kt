// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Fonts the reader adds to publication documents, and which family to fall back to. */
data class PublicationStyleFontSet(
    val defaults: PublicationStyleFontDefaults,
    val fontFaces: List<PublicationStyleFontFace> = emptyList(),
)
