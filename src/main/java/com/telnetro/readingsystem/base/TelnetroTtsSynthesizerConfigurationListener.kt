/*
 * Lets a caller skip utterances before they are queued and configure the engine before each
 * section is spoken.
 */
package com.telnetro.readingsystem.base

import android.speech.tts.TextToSpeech
import scroll.LocalizableString

interface TelnetroTtsSynthesizerConfigurationListener {

    fun onShouldSkipUtterance(ttsUtteranceData: TtsUtteranceData): Boolean

    fun onBeforeSpeak(textToSpeech: TextToSpeech, textBeSpoken: LocalizableString, utteranceData: TtsUtteranceData)
}
