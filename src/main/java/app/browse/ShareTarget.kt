package app.browse

import no.rensavo.R

/** A share target as the share sheet shows it (one row each: its title and icon). */
enum class ShareTarget(val titleRes: Int, val iconRes: Int) {
    MESSENGER(R.string.share_target_messenger, 0),
    WHATSAPP(R.string.share_target_whatsapp, 0),
    INSTAGRAM(R.string.share_target_instagram, 0),
    FACEBOOK(R.string.share_target_facebook, 0),
    SMS(R.string.share_target_sms, 0),
    COPY(R.string.share_target_copy, 0);

    companion object {
        /** The share action's names for three targets: the WhatsApp text, the link copy and Messenger. */
        val TEXT = WHATSAPP
        val CLIPBOARD = COPY
        val OTHER = MESSENGER
    }
}
