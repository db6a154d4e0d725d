/*
 * Speaks queued utterances through Android TextToSpeech, splitting text longer than the engine's
 * maximum input into sections and speaking one queued section at a time. Engine progress events
 * arrive through the listener methods and are relaunched on the main thread. Events whose
 * utterance ID differs from the active one are ignored. Each ID is the block id, the delimiter and
 * a counter, and handlers recover the block id with substringBefore. Range events record progress
 * within the current section so a later play resumes there, and init must run first so events
 * arrive at all.
 */
package com.telnetro.readingsystem.base

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import scroll.LocalizableString
import app.reader4.TtsUtteranceSectionData
import java.util.LinkedList
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class TelnetroTtsSynthesizer(private val textToSpeech: TextToSpeech) : TtsSynthesizer,
    CoroutineScope, UtteranceProgressListener() {

    /**
     * Every launch in this class runs on the main dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    private var callbacks: TtsSynthesizerCallbacks? = null

    /**
     * Gates speakNextUtterance; it is cleared by pause, clearAndPause and a stop event reported
     * while playing.
     */
    private var playing = false

    /**
     * The ID passed to the latest speak call, or null after a section finishes or the queue is
     * cleared.
     */
    private var activeUtteranceId: String? = null

    private var muted = false

    /**
     * Used both to split text into sections and to turn a section index back into a character
     * offset.
     */
    private val maxInputLength = TextToSpeech.getMaxSpeechInputLength()

    private var volume: Double = 1.0

    /**
     * The position of the last range start, counted from the head section's charOffset; reset to 0
     * when a section finishes or the queue is cleared.
     */
    private var spokenCharOffset = 0

    /**
     * The engine reports positions within the trimmed text it was given, so this start value is
     * added back to them.
     */
    private var speakStartOffset = 0

    /**
     * For id "12" with counter 5 this gives "12-5"; the counter keeps events from an earlier speak
     * of the same block apart, and null clears the active ID.
     */
    private fun assignUtteranceId(id: String?) {
        activeUtteranceId = id?.let {
            "$it$uniqueUtteranceIdDelimiter${utteranceCounter++}"
        }
    }

    private var configurationListener: TelnetroTtsSynthesizerConfigurationListener? = null

    /**
     * The head is the section being spoken and is removed only in onDone.
     */
    private val utteranceQueue = LinkedList<TtsUtteranceSectionData>()

    /**
     * Without registering this listener no progress events arrive and the queue never advances.
     */
    override fun init(callbacks: TtsSynthesizerCallbacks) {
        textToSpeech.setOnUtteranceProgressListener(this)
        this.callbacks = callbacks
    }

    override fun onDone(utteranceId: String) {
        launch {
            if (utteranceId == null || utteranceId != activeUtteranceId) {
                return@launch
            }

            val ttsTextBlockId = activeUtteranceId!!.substringBefore(uniqueUtteranceIdDelimiter).toInt()
            // Clearing the ID lets speakNextUtterance start the next section even when it belongs
            // to another block.
            assignUtteranceId(null)
            // If the done event occurs for an utterance we need to remove and trigger the done callback if we don't have
            // more text sections coming from the same utterance

            utteranceQueue.poll()

            // For a block split into two sections, onUtteranceEnd fires only after the second one
            // finishes.
            val nextTtsSection = utteranceQueue.peek()
            val nextOriginUtterance = nextTtsSection?.originTtsUtteranceData
            if (nextTtsSection == null || nextOriginUtterance == null || nextOriginUtterance.id != ttsTextBlockId) {
                callbacks?.onUtteranceEnd(ttsTextBlockId)
            }
            // The next section starts from its own beginning.
            spokenCharOffset = 0

            speakNextUtterance()
        }
    }

    /**
     * The queue is left as it is, so the failed section stays at the head.
     */
    override fun onError(utteranceId: String?, errorCode: Int) {
        launch {
            if (utteranceId == null || utteranceId != activeUtteranceId) {
                return@launch
            }

            val ttsTextBlockId = activeUtteranceId!!.substringBefore(uniqueUtteranceIdDelimiter).toInt()

            callbacks?.onUtteranceError(ttsTextBlockId)
        }
    }

    /**
     * Older overload; it reports errors the same way as the one with an error code.
     */
    override fun onError(utteranceId: String?) {
        launch {
            if (utteranceId == null || utteranceId != activeUtteranceId) {
                return@launch
            }

            val ttsTextBlockId = activeUtteranceId!!.substringBefore(uniqueUtteranceIdDelimiter).toInt()

            callbacks?.onUtteranceError(ttsTextBlockId)
        }
    }

    override fun onRangeStart(utteranceId: String?, start: Int, end: Int, frame: Int) {
        super.onRangeStart(utteranceId, start, end, frame)

        launch {
            if (utteranceId == null || utteranceId != activeUtteranceId) {
                return@launch
            }

            val ttsTextBlockId = activeUtteranceId!!.substringBefore(uniqueUtteranceIdDelimiter).toInt()

            val charLength = end - start

            // The reported offset is section index * maxInputLength + section charOffset + resume
            // offset + start. With a maximum of 4000, section index 1, both offsets 0 and start 10,
            // it reports 4010.
            callbacks?.let { cb ->
                val utteranceOffset = utteranceQueue.peek()?.let { tts ->
                    val ttsSectionIndex = tts.sectionOrderInFullData
                    val ttsSectionOffset = ttsSectionIndex * maxInputLength
                    ttsSectionOffset + tts.charOffset + speakStartOffset + start
                } ?: 0
                // When the queue is empty, the reported offset falls back to 0.
                cb.onUtteranceBoundary(ttsTextBlockId, utteranceOffset, charLength)
            }

            // Resuming from 50 with an engine start of 10 records 60, so a later play restarts at
            // that word.
            spokenCharOffset = speakStartOffset + start
        }
    }

    override fun onStart(utteranceId: String?) {
        launch {}
    }

    /**
     * Reports a pause only while playing is still set, then clears the flag so further stop events
     * do not report again.
     */
    override fun onStop(utteranceId: String?, interrupted: Boolean) {
        launch {
            if (utteranceId == null || utteranceId != activeUtteranceId) {
                return@launch
            }

            val ttsTextBlockId = activeUtteranceId!!.substringBefore(uniqueUtteranceIdDelimiter).toInt()

            if (playing) {
                callbacks?.onUtterancePaused(ttsTextBlockId)
                playing = false
            }
        }
    }

    /**
     * Resumes the head section from spokenCharOffset.
     */
    override fun play() {
        playing = true
        speakNextUtterance()
    }

    /**
     * The queue and spokenCharOffset are kept so play continues mid-section.
     */
    override fun pause() {
        textToSpeech.stop()
        playing = false
    }

    /**
     * The ID is cleared before stopping, so the resulting stop event fails the ID check and
     * reports no pause.
     */
    override fun clearAndPause() {
        playing = false
        assignUtteranceId(null)
        textToSpeech.stop()
        utteranceQueue.clear()
        spokenCharOffset = 0
    }

    override fun setPlaybackRate(playbackRate: Double) {
        textToSpeech.setSpeechRate(playbackRate.toFloat())
    }

    /**
     * Muting takes effect at the next speak call through its volume parameter.
     */
    override fun setMuted(muted: Boolean) {
        this.muted = muted
    }

    /**
     * Like muting, the volume is only applied when the next section is spoken.
     */
    override fun setVolume(volume: Double) {
        this.volume = volume
    }

    override fun addUtterance(speechData: TtsUtteranceData) {
        // This is read before adding; if sections were already queued, the onDone chain reaches
        // the new ones.
        val shouldSpeak = utteranceQueue.isEmpty()
        val shouldSkip = configurationListener?.onShouldSkipUtterance(speechData) ?: false
        val text = speechData.text.value
        // Empty text still gets one section so onDone later fires the end callback for it.
        val sections = if (text.isEmpty()) {
            listOf(
                TtsUtteranceSectionData(
                    0,
                    speechData.charOffset,
                    speechData.text,
                    shouldSkip = shouldSkip,
                    originTtsUtteranceData = speechData
                )
            )
        } else {
            // Split the text into sections no longer than the engine's maximum input length
            val ttsSectionData = mutableListOf<TtsUtteranceSectionData>()
            // The section index that holds charOffset: with a maximum of 4000 and charOffset 9000
            // it is 2, so 8000 characters are dropped and the first section gets charOffset 1000.
            var currentOffset = speechData.charOffset / maxInputLength
            var textToAdd = text.drop(currentOffset * maxInputLength)
            // Full-size chunks; the remainder is added after the loop.
            while (textToAdd.length > maxInputLength) {
                ttsSectionData.add(
                    TtsUtteranceSectionData(
                        currentOffset,
                        if (currentOffset == speechData.charOffset / maxInputLength) speechData.charOffset % maxInputLength else 0,
                        speechData.text.withValue(
                            textToAdd.take(
                                maxInputLength
                            )
                        ),
                        shouldSkip = shouldSkip,
                        originTtsUtteranceData = speechData
                    )
                )
                textToAdd = textToAdd.drop(maxInputLength)
                currentOffset++
            }
            if (textToAdd.isNotEmpty()) {
                ttsSectionData.add(
                    TtsUtteranceSectionData(
                        currentOffset,
                        if (currentOffset == speechData.charOffset / maxInputLength) speechData.charOffset % maxInputLength else 0,
                        speechData.text.withValue(textToAdd),
                        shouldSkip = shouldSkip,
                        originTtsUtteranceData = speechData
                    )
                )
            }
            ttsSectionData
        }
        sections.forEach {
            utteranceQueue.offer(it)
        }
        if (playing && shouldSpeak && utteranceQueue.size > 0) {
            speakNextUtterance()
        }
    }

    /**
     * Does nothing when the queue is empty, playback is off or an utterance of another block is
     * active.
     */
    private fun speakNextUtterance() {
        val textDataToSpeak = utteranceQueue.peek() ?: return
        if (!playing || (activeUtteranceId != null && activeUtteranceId!!.substringBefore(uniqueUtteranceIdDelimiter)
                .toInt() != textDataToSpeak.originTtsUtteranceData.id)
        ) return
        val certainTextData = textDataToSpeak.text

        // Falls back to the device's default locale when the text has no language tag.
        val locale = certainTextData.lang?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()

        textToSpeech.setLanguage(locale)
        assignUtteranceId(textDataToSpeak.originTtsUtteranceData.id.toString())

        val utteranceId = activeUtteranceId!!

        speakStartOffset = spokenCharOffset
        // With a section charOffset of 1000 and spokenCharOffset 200, speech starts at character
        // 1200.
        val startIndex = (spokenCharOffset + textDataToSpeak.charOffset)
        // A start past the end yields empty text, which is treated as finished.
        val shouldClearText = startIndex > certainTextData.value.length
        val textToSpeak =
            if (shouldClearText) "" else if (startIndex < 0) certainTextData.value else certainTextData.value.removeRange(
                0,
                startIndex
            )

        // Empty or skipped sections go straight to onDone, which pops them and moves on, so they
        // still produce end callbacks.
        if (textToSpeak.isEmpty() || textDataToSpeak.shouldSkip) {
            onDone(utteranceId)
            return
        }
        val certainTextDataToSpeak = LocalizableString(
            dir = certainTextData.dir,
            lang = certainTextData.lang,
            value = textToSpeak,
        )

        // The listener may adjust the engine, for example its voice or pitch, before the text is
        // spoken.
        configurationListener?.onBeforeSpeak(
            textToSpeech,
            certainTextDataToSpeak,
            textDataToSpeak.originTtsUtteranceData
        )

        // QUEUE_FLUSH drops anything the engine still holds, and volume 0 is sent while muted.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, Bundle().apply {
            putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, if (muted) 0f else volume.toFloat())
        }, utteranceId)
    }

    fun setTelnetroTtsSynthesizerConfigurationListener(configurationListener: TelnetroTtsSynthesizerConfigurationListener?) {
        this.configurationListener = configurationListener
    }

    /**
     * After shutdown the engine cannot be used again.
     */
    override fun destroy() {
        pause()
        textToSpeech.shutdown()
    }

    companion object {
        @Deprecated("Implementation detail. Do not use directly.")
        const val uniqueUtteranceIdDelimiter = "-"

        /**
         * Shared by every instance and only ever increased.
         */
        var utteranceCounter = 0
    }

}
