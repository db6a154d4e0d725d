// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** What a TTS synthesizer reports back to the engine about the utterances it speaks. */
interface TtsSynthesizerCallbacks {
    fun onUtteranceBoundary(utteranceId: Int, utteranceOffset: Int, characterLengthAtOffset: Int?)
    fun onUtteranceEnd(utteranceId: Int)
    fun onUtteranceError(utteranceId: Int, errorMessage: String = "")
    fun onUtterancePaused(utteranceId: Int)
}
