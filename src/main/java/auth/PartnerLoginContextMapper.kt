/*
 * Turns a single-partner login context result into a PartnerLoginContext by copying the handle and
 * url from its nested context.
 */
package auth

import app.auth3.PartnerLoginContext
import no.rensavo.sdk.android.apiclient.data.model.dto.SinglePartnerLoginContextResultDto

object PartnerLoginContextMapper : (SinglePartnerLoginContextResultDto) -> PartnerLoginContext {

    override fun invoke(p1: SinglePartnerLoginContextResultDto): PartnerLoginContext =
        PartnerLoginContext(handle = p1.context.handle, url = p1.context.url)


}
