/*
 * Tells Retrofit to turn enum values into strings as lowercase names. It returns null for non-enum
 * types so the next factory is tried.
 */
package auth.signing

import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class EnumConverterFactory : Converter.Factory() {

    override fun stringConverter(type: Type, annotations: Array<Annotation>?, retrofit: Retrofit): Converter<Enum<*>, String>? =
        if (type is Class<*> && type.isEnum) EnumNameConverter() else null
}
