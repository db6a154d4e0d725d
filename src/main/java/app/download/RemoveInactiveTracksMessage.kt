/*
 * Returns one fixed message text about removing inactive downloaded tracks.
 */
package app.download

internal object RemoveInactiveTracksMessage : Function0<String> {
    override fun invoke() = "Removing inactive downloaded tracks"
}
