/*
 * Turns a signed stream collection into a list of Stream models.
 */
package app.stream

import app.listmapping.ListMappers
import app.mapping2.ModelMappers
import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamsCollectionResultDto

internal object StreamsExtractor {
    /**
     * Each entry of data.items goes through a list mapper built from the signed stream result
     * mapper, passed as both arguments.
     */
    operator fun invoke(data: SignedStreamsCollectionResultDto): List<Stream> = with(ModelMappers.signedStreamResultMapper) { ListMappers.listMapper(this, this).invoke(data.items) }
}
