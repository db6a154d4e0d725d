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
