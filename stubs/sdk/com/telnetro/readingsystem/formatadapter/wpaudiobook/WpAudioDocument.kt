// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.formatadapter.wpaudiobook

import app.manifest.model.ManifestResource

/**
 * One audio document of a W3C audiobook's reading order: its URL (resolved against the manifest), its
 * index in the spine, and the manifest's linked resource (its duration, when the manifest gives one).
 */
class WpAudioDocument(
    val contentUrl: String,
    val indexInSpine: Int,
    val linkedResource: ManifestResource,
)
