package app.sync

import android.content.Context
import android.os.Vibrator

/**
 * Kind 0 builds the log message for a posted rating, any other kind looks up the vibrator
 * of the given context.
 */
class PostRatingMessage(
    private val value: Any,
    private val kind: Int
) : () -> Any? {
    /**
     * The cast follows kind. Kind 0 needs a String, other kinds a Context, or ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> "Posting release rating, ratingId: ${value as String}"
        else -> (value as Context).getSystemService(Vibrator::class.java)
    }
}
