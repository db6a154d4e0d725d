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
