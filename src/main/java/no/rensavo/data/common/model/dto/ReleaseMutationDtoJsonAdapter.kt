package no.rensavo.data.common.model.dto

import P9.F_2
import P9.I_2
import P9.s_2
import P9.x_2

/**
 * Reads and writes ReleaseMutationDto using the "favourite" key; unknown keys are ignored.
 */
public class ReleaseMutationDtoJsonAdapter(
    moshi: I_2,
) : s_2<ReleaseMutationDto>() {
    private val options: x_2.a_2 = x_2.a_2.a("favourite")

    private val nullableBooleanAdapter: s_2<Boolean?> =
        moshi.b(java.lang.Boolean::class.javaObjectType, emptySet(), "favorite")

    @Suppress("UNCHECKED_CAST")
    public override fun a(reader: x_2): ReleaseMutationDto {
        var favorite: Boolean? = null
        reader.b()
        while (reader.r()) {
            when (reader.c0(options)) {
                // favorite is optional, so a JSON null or a missing key leaves it null without any
                // error.
                0 -> favorite = nullableBooleanAdapter.a(reader)
                -1 -> {
                    reader.g0()
                    reader.h0()
                }
            }
        }
        reader.h()
        return ReleaseMutationDto(
            favorite = favorite,
        )
    }

    public override fun f(writer: F_2, value_: ReleaseMutationDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        // The key written keeps the "favourite" spelling so that the reader above matches it.
        writer.v("favourite")
        nullableBooleanAdapter.f(writer, value_.favorite)
        writer.o()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(ReleaseMutationDto)"
}
