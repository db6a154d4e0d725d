/*
 * Holds a SleepModeController and an EventTracker as public properties, with no methods.
 */
package app.playback2

import app.action.EventTracker
import app.playback.progress.SleepModeController

internal class SleepModeTracker(
  val sleepModeController: SleepModeController,
  val eventTracker: EventTracker,
)
