// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.formatadapter.wpaudiobook

import android.net.Uri
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.audio.AudioPublication
import com.telnetro.readingsystem.audio.AudioTimeline

/**
 * A W3C audiobook (publication manifest with the audiobook profile) loaded by
 * AudioReadingSystemEngine.loadWpAudioPublication: its manifest, reading order (spine) and the audio
 * timeline a TelnetroAudioPlayer plays.
 */
interface WpAudioPublication : AudioPublication {
    val backingResourceProvider: ResourceProvider
    val manifest: WpManifest
    val profiles: List<String>
    val coverImageUrl: String?
    val navigationResourceUrl: Uri?
    val spine: List<WpAudioDocument>

    /** The timeline of the given documents of the spine, in spine order. */
    suspend fun createAudioTimeline(audioDocuments: List<WpAudioDocument>): TelnetroResult<AudioTimeline>
}
