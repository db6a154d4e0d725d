/*
 * Converts a single progress result DTO into a Progress through ModelMappers, the same conversion
 * ProgressResultMapper makes. SeriesDaoImpl passes this shared instance as the converter on the
 * update path.
 */
package app.progress5

import app.mapping2.ModelMappers
import app.model.Progress
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleProgressResultDto

class SingleProgressResultMapper : (SingleProgressResultDto) -> Progress {
    companion object {
        val instance = SingleProgressResultMapper()
    }

    override fun invoke(input: SingleProgressResultDto): Progress {
        return ModelMappers.singleProgressResultMapper(input)
    }
}
