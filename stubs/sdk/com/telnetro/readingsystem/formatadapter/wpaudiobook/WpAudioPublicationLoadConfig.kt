// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.formatadapter.wpaudiobook

import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.base.ReadingSessionOptions

/**
 * What AudioReadingSystemEngine.loadWpAudioPublication loads: the resource provider holding the
 * publication, where in it the publication starts, its hash signature and the reading session's options.
 */
class WpAudioPublicationLoadConfig(
    val resourceProvider: ResourceProvider,
    val entryPoint: WpAudioPublicationEntryPoint,
    val hashSignature: String,
    val readingSessionOptions: ReadingSessionOptions,
)

/** Where a W3C audiobook starts: its manifest, its primary entry page, or the root of an LPF package. */
sealed class WpAudioPublicationEntryPoint {
    class PublicationManifest(val url: String) : WpAudioPublicationEntryPoint()
    class PrimaryEntryPage(val url: String) : WpAudioPublicationEntryPoint()
    object Lpf : WpAudioPublicationEntryPoint()
}
