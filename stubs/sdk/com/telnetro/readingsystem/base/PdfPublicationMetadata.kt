// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** The metadata of a loaded PDF publication. */
interface PdfPublicationMetadata : PublicationMetadata
