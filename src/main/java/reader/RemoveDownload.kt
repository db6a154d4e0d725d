/*
 * Removes the release's download. Only a Success result reloads the reader with ONLINE; any other
 * result is ignored.
 */
package reader

import app.catalog.ReaderAccount
import common.result.Result

class RemoveDownload(
    val viewModel: ReaderViewModel
){
    suspend fun invoke() {
        val result = viewModel.pageRepository.downloadController.removeDownload(viewModel.releaseId)
        if (result is Result.Success) {
            viewModel.reload(ReaderAccount.ONLINE)
        }
    }
}
