/*
 * Supplies the info text logged each time progress is sent.
 */
package app.progress.player

internal object EntityOffsetMissingMessage : () -> String {
    override fun invoke() = "ProgressMetadata.entityOffset is null; no offset applied"
}
