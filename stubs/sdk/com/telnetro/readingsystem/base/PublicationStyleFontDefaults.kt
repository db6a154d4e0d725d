// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** The font family documents fall back to. */
data class PublicationStyleFontDefaults(
    val fallbackFontFamily: String? = null,
)
