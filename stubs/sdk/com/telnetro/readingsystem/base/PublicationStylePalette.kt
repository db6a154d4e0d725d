// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** The colours (CSS colour strings) the reader applies to publication documents. */
data class PublicationStylePalette(
    val defaultBackground: String,
    val foreground: String,
    val background: String,
    val link: String,
    val selectionBackground: String,
)
