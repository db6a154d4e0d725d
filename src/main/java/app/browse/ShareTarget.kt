package app.browse

/** A share target as the share sheet shows it (one row each). */
enum class ShareTarget { MESSENGER, WHATSAPP, INSTAGRAM, FACEBOOK, SMS, COPY }
