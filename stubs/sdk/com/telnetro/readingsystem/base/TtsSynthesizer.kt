// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Speaks the utterances the engine hands it (read-aloud). */
interface TtsSynthesizer {
    fun init(callbacks: TtsSynthesizerCallbacks)
    fun play()
    fun pause()
    fun clearAndPause()
    fun setPlaybackRate(playbackRate: Double)
    fun setMuted(muted: Boolean)
    fun setVolume(volume: Double)
    fun addUtterance(speechData: TtsUtteranceData)
    fun destroy()
}
