/*
 * Fetches one signed stream by id, with its availability and quality query values built by model
 * mappers.
 */
package app.stream

import app.content.ContentAvailabilitySource
import app.mapping2.ModelMappers

internal class FetchStream(private val repository: StreamRepository, private val streamId: String) {
    /**
     * Availability is always the mapped ONLINE value; the quality mapper is given null, and the
     * code of its result, itself null when that result is null, is sent.
     */
    suspend operator fun invoke(): ComebackResult<SignedStreamResultDto> = repository.api.getStream(
        contentAvailabilityQueryParam = ModelMappers.contentAvailabilityMapper.mapper.invoke(ContentAvailabilitySource.ONLINE),
        streamId = streamId,
        qualityQueryParam = ModelMappers.audioQualityMapper.mapper.invoke(null)?.code
    )
}
