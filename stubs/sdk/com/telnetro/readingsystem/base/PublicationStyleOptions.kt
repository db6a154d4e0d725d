// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import scroll.RectMargins

/** The reader's styling of publication documents: text size and spacing, page margins, colours, fonts. */
data class PublicationStyleOptions(
    val fontSize: Double = 1.0,
    val lineSpacing: Double = 1.0,
    val documentMarginPadding: RectMargins? = null,
    val palette: PublicationStylePalette? = null,
    val fontSet: PublicationStyleFontSet? = null,
)
