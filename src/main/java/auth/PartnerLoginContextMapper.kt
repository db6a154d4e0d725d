package auth

import app.auth3.PartnerLoginContext
import app.mapping2.ModelMappers
import no.rensavo.sdk.android.apiclient.data.model.dto.SinglePartnerLoginContextResultDto

object PartnerLoginContextMapper : (SinglePartnerLoginContextResultDto) -> PartnerLoginContext {

    /**
     * Only the DTO's context is handed to the mapper, not the wrapping result.
     */
    override fun invoke(p1: SinglePartnerLoginContextResultDto): PartnerLoginContext =
        ModelMappers.partnerLoginContextMapper.mapper(p1.context)


}
