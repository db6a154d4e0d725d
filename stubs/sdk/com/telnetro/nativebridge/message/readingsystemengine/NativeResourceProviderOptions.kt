// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readingsystemengine

import resource.ResourceMetadata

/** The native resource provider a publication is loaded from (LoadEpubWithResourceProvider). */
data class NativeResourceProviderOptions(
    val resourceProviderId: Int,
    val baseUrl: String,
    val resourceManifest: List<ResourceMetadata>,
    val canProvideResourceDigests: Boolean,
    val providesImageInfo: Boolean,
)
