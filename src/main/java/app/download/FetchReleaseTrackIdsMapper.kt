/*
 * Turns a single-release API result into its track ids by handing the result's release to the
 * repository.
 */
package app.download

import no.rensavo.sdk.android.apiclient.data.model.dto.SingleReleaseResultDto

internal class FetchReleaseTrackIdsMapper(
    private val repository: DownloadRepository
) {

    suspend operator fun invoke(result: SingleReleaseResultDto) =
        repository.getTrackIds(result.release)
}
