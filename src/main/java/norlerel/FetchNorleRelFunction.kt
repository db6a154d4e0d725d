/*
 * Requests one group by id from the API, asking for image widths resolved for the banner kind, and
 * returns the raw Retrofit response.
 */
package norlerel

import app.release.ReleaseKind
import no.rensavo.data.common.model.dto.SingleNorleRelResultDto
import retrofit2.Response

class FetchNorleRelFunction(
    private val remote: NorleRelRemoteDataSource,
    private val groupId: String
) {
    suspend operator fun invoke(): Response<SingleNorleRelResultDto> {
        return remote.apiClient.getNorleRel(
            norleRelId = groupId,
            preferredImageWidths = remote.languageProvider.resolve(ReleaseKind.BANNER)
        )
    }
}
