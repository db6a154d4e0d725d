package app.sync

import java.io.File
import java.io.Serializable

/**
 * Kind 0 builds the log message for a missing bookshelf, any other kind produces the
 * preferences file and checks its extension.
 */
class PreferencesFileCheck(
    private val kind: Int,
    private val argument: Serializable
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> "Skipping bookshelf patching. Bookshelf ${argument as String} is missing"
        else -> {
            // Kind 0 must carry a String and other kinds a () -> File, or the cast throws.
            @Suppress("UNCHECKED_CAST")
            val file = (argument as () -> File).invoke()
            // Only the exact extension preferences_pb passes. Otherwise check throws
            // IllegalStateException and no file is returned.
            check(file.extension == "preferences_pb") { "File extension for file: $file does not match required extension for Preferences file: preferences_pb" }
            file
        }
    }
}
