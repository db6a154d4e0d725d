/*
 * Gives the log text for ebook progress that has no position selector or ratio.
 */
package saver

class EbookSaveErrorMessage : () -> String {
    override fun invoke() = "Unable to save ebook progress: positionSelector or positionRatio is null"
}
