package app.mapping

import app.catalog.PartnerLoginContext
import no.rensavo.sdk.android.apiclient.data.model.dto.PartnerLoginContextDto as PartnerLoginData

/**
 * Copies the handle and url of a partner login context DTO from the API client into the app's own
 * partner login context model.
 */
object PairMapper : (PartnerLoginData) -> PartnerLoginContext {
    override fun invoke(value: PartnerLoginData): PartnerLoginContext {
        return PartnerLoginContext(handle = value.handle, url = value.url)
    }
}
