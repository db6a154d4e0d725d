// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.formatadapter.epub

import com.telnetro.readingsystem.audio.AudioPublication
import com.telnetro.readingsystem.audio.AudioTimeline
import com.telnetro.readingsystem.base.EpubPublicationMetadata

/** An EPUB's media overlay as an audio publication: its metadata and the audio timeline a TelnetroAudioPlayer plays. */
interface EpubAudioPublication : AudioPublication {
    override val metadata: EpubPublicationMetadata
    val timeline: AudioTimeline
}
