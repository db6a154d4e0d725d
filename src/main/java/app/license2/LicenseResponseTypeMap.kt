/*
 * Each call builds a new map from every response type's apiValue to that type.
 */
package app.license2

object LicenseResponseTypeMap : Function0<Map<String, LicenseResponseType>> {
    override fun invoke() = HashMap<String, LicenseResponseType>()
        .apply {
            LicenseResponseType.values().forEach { put(it.apiValue, it) }
        }
}
