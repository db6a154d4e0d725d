package norlerel

import app.language.ContentType
import no.rensavo.data.common.model.dto.NorleRelDto

class FetchNorleRelFunction(
    private val remote: NorleRelRemoteDataSource,
    private val groupId: String
) {
    suspend operator fun invoke(): NorleRelDto {
        return remote.apiClient.getNorleRel(
            groupId = groupId,
            language = remote.languageProvider.languageFor(ContentType.BANNER)
        )
    }
}
