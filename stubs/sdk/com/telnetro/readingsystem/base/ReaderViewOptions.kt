// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Options of the reader view: how publications are styled and where content is laid out. */
data class ReaderViewOptions(
    val publicationStyleOptions: PublicationStyleOptions = PublicationStyleOptions(),
    val contentDisplayAreaOptions: ContentDisplayAreaOptions = ContentDisplayAreaOptions.Fill,
)
