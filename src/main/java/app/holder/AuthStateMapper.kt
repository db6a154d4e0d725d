/*
 * Turns the auth module's partner-login context into the app's model by copying its handle and
 * url.
 */
package app.holder

import app.mapper.DataMapper
import app.mapper.MapperRegistry
import app.mapping.AccessFactory
import app.auth3.PartnerLoginContext as AuthContext
import app.catalog.PartnerLoginContext

/**
 * The mapper is built once, and successMapper returns this same instance on every access.
 */
private val partnerContextMapper = MapperRegistry.build<AuthContext, PartnerLoginContext> {
    PartnerLoginContext(handle = handle, url = url)
}

/** The auth module's partner-login context (ReaderWrapper.authState) as the app's model. */
internal val AccessFactory.successMapper: DataMapper<AuthContext, PartnerLoginContext>
    get() = partnerContextMapper
