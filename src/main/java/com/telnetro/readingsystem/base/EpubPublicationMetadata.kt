/*
 * Adds a mutable, nullable unique identifier entry to publication metadata.
 */
package com.telnetro.readingsystem.base

import metadata.MetadataEntry

interface EpubPublicationMetadata : PublicationMetadata {
  var uniqueIdentifier: MetadataEntry?
}
