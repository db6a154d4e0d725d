package app.catalog

/** The apps a release can be shared to, as the reader's share sheet offers them. */
enum class ShareTarget { MESSENGER, WHATSAPP, INSTAGRAM, FACEBOOK, SMS, COPY }
