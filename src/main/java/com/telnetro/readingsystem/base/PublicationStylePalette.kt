package com.telnetro.readingsystem.base

/** The colours (CSS colour strings) the reader applies to publication documents. */
data class PublicationStylePalette(
    val defaultBackground: String,
    val foreground: String,
    val background: String,
    val link: String,
    val selectionBackground: String,
)
