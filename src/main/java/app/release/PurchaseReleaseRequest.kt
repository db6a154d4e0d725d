/*
 * Builds a "purchase" charge body for the release with this id and sends it through the
 * repository's API client, returning the client's result unchanged.
 */
package app.release

import no.rensavo.data.common.model.dto.ChargeBodyDto

class PurchaseReleaseRequest(
    private val repository: ReleaseRepository,
    private val releaseId: String,
) {
    suspend fun invoke(): Any {
        val dto = ChargeBodyDto(
            "purchase",
            "release",
            releaseId,
            5,
            "XCR",
        )
        return repository.apiClient.createCharge(dto)
    }
}
