package app.storage

import no.rensavo.data.common.model.dto.ReleaseDto

/** Where a fetched release is kept (the release tables; implemented by ReleaseLocalDataSource). */
interface ReleaseStore {
    suspend fun saveRelease(releaseDto: ReleaseDto)
}
