/*
 * Wraps a single SleepModeController in a read-only property.
 */
package app.playback2

import app.playback.progress.SleepModeController

class SleepModeHolder2(val sleepModeController: SleepModeController)
