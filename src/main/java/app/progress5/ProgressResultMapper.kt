/*
 * Converts a single progress result DTO into a Progress by delegating to ModelMappers. The shared
 * instance is passed as the converter when a progress is created.
 */
package app.progress5

import app.mapping2.ModelMappers
import app.model.Progress
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleProgressResultDto

class ProgressResultMapper : (SingleProgressResultDto) -> Progress {
    companion object {
        val instance = ProgressResultMapper()
    }

    override fun invoke(input: SingleProgressResultDto): Progress {
        return ModelMappers.singleProgressResultMapper(input)
    }
}
