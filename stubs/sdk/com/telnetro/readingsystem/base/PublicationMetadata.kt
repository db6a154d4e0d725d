// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import metadata.MetadataEntry

/** A loaded publication's metadata: every entry, and the identifier, language and title entries. */
interface PublicationMetadata {
    val all: List<MetadataEntry>
    val identifiers: List<MetadataEntry>
    val languages: List<MetadataEntry>
    val titles: List<MetadataEntry>
}
