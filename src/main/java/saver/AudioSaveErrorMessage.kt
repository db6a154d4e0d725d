/*
 * Gives the log text for audio progress that has no stop position.
 */
package saver

class AudioSaveErrorMessage : () -> String {
    override fun invoke() = "Unable to save audio progress: stopPosition is null"
}
