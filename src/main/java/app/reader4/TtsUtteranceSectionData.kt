package app.reader4

import com.telnetro.readingsystem.base.TtsUtteranceData
import scroll.LocalizableString

/**
 * Represents a section of an utterance in the full utterance data.
 */
data class TtsUtteranceSectionData(
  val sectionOrderInFullData: Int,
  val charOffset: Int,
  val text: LocalizableString,
  val shouldSkip: Boolean,
  val originTtsUtteranceData: TtsUtteranceData,
)
