/*
 * Callback that stores a download progress value and notifies the DOWNLOAD_PROGRESS field.
 */
package app.player

private class LayoutSection(
    private val document: PlayerController
) : Function1<Int, Unit> {

    override fun invoke(value: Int) {
        document.downloadProgress = value
        document.update(PlayerController.Field.DOWNLOAD_PROGRESS)
    }
}
