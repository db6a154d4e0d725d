package com.telnetro.readingsystem.base

/** Options of a goTo navigation. */
data class ReaderViewGotoOptions(
    val animated: Boolean = false,
)
