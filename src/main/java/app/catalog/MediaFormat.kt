package app.catalog

/** The kind of a user profile. */
enum class MediaFormat { adult, kids }

@JvmInline
value class Email(val value: String)

@JvmInline
value class Msisdn(val value: String)
