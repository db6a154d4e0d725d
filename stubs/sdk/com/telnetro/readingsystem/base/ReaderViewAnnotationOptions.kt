// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Class names and CSS styles of a view annotation's container, range and anchor boxes. */
data class ReaderViewAnnotationOptions(
    val containerClassName: String? = null,
    val rangeClassName: String? = null,
    val anchorClassName: String? = null,
    val containerStyles: Map<String, String>? = null,
    val anchorStyles: Map<String, String>? = null,
    val rangeStyles: Map<String, String>? = null,
)
