/*
 * Fetches the signed stream collection of one release by passing its id straight to the
 * repository's API client.
 */
package app.stream

import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamsCollectionResultDto

internal class FetchReleaseStreams(private val repository: StreamRepository, private val releaseId: String) {
    suspend operator fun invoke(): ComebackResult<SignedStreamsCollectionResultDto> = repository.api.getReleaseStreams(releaseId)
}
