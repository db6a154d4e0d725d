/*
 * Refreshes the license using the first reader document's source publication hash; nothing happens
 * when there are no documents or any link in that chain is null.
 */
package app.reader4

internal class ReadingPositionChangedContinuation(
    private val readerView: ReaderViewImpl,
) {

    suspend operator fun invoke() {
        val hashSignature = readerView.readerDocuments.firstOrNull()?.readerPublication?.sourcePublication?.hashSignature

        hashSignature?.let {
            readerView.licenseManager.refreshLicense(it)
        }
    }

}
