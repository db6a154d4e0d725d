/*
 * Supplies Retrofit string converters for enum parameters only; returning null for any other type
 * lets Retrofit fall through to the next registered factory.
 */
package app.api2

import com.google.android.gms.internal.measurement.G2_2
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

internal class EnumConverterFactory : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<Enum<*>, String>? {
        return if (type is Class<*> && type.isEnum) {
            G2_2()
        } else null
    }
}
