/*
 * Holds a mutable, loosely typed sleep mode controller slot that the no-argument constructor
 * leaves null, plus a companion instance field that starts null.
 */
package app.playback2

import app.playback.progress.SleepModeController

class SleepModeProvider {
    var sleepModeController: Any? = null

    companion object { var instance: SleepModeProvider? = null }

    constructor(sleepModeController: SleepModeController) { this.sleepModeController = sleepModeController }
    constructor()
}
