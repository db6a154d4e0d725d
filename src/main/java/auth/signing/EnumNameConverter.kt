/*
 * Lowercases an enum name with a fixed locale, so ACTIVE becomes "active" on any device.
 */
package auth.signing

import retrofit2.Converter
import java.util.Locale

class EnumNameConverter : Converter<Enum<*>, String> {

    override fun convert(value: Enum<*>): String? = value.name.lowercase(Locale.ENGLISH)
}
