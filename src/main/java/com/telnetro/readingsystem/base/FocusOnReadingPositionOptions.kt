package com.telnetro.readingsystem.base

/** Options of focusing the reader view on its reading position. */
data class FocusOnReadingPositionOptions(
    val animated: Boolean = false,
)
