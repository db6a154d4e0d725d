/*
 * Holds a SleepModeController and exposes it as a public property.
 */
package app.playback2

import app.playback.progress.SleepModeController

class SleepModeHolder(
  val sleepModeController: SleepModeController,
)
