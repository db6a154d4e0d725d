package app.mapping

import app.catalog.PartnerLoginContext
import app.partner.PartnerLoginData

object PairMapper : (PartnerLoginData) -> PartnerLoginContext {
    /**
     * Only the handle and OAuth URL go into the login context.
     */
    override fun invoke(value: PartnerLoginData): PartnerLoginContext {
        return PartnerLoginContext(handle = value.handle, oAuthUrl = value.oAuthUrl)
    }
}
