package com.telnetro.readingsystem.base

/** The font family documents fall back to. */
data class PublicationStyleFontDefaults(
    val fallbackFontFamily: String? = null,
)
