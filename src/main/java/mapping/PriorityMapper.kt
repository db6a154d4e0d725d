package mapping

/** The stored priority codes of the transport_contexts table. */
object PriorityMapper {
    enum class Priority { DEFAULT, VERY_LOW, HIGHEST }

    /** The priority stored under [code]; an unknown code throws. */
    @JvmStatic
    fun fromCode(code: Int): Priority =
        Priority.entries.getOrNull(code) ?: throw IllegalArgumentException("Unknown Priority for value $code")
}
