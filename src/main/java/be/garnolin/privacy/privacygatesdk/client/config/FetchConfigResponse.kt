/*
 * Config values that Gson fills by field name from the config JSON body.
 */
package be.garnolin.privacy.privacygatesdk.client.config

internal data class FetchConfigResponse(
    val fetchConsentTimeout: Long,
    val fetchIntegratorConfigTimeout: Long,
    val webViewTimeout: Long,
    val cacheDuration: Int
)
