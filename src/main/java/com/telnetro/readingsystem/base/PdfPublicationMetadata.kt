package com.telnetro.readingsystem.base

/** The metadata of a loaded PDF publication. */
interface PdfPublicationMetadata : PublicationMetadata
