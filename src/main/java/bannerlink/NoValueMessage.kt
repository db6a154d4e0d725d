package bannerlink

/**
 * Supplies the warning text for a banner link whose id could not be read.
 */
internal object NoValueMessage : () -> String {
    override fun invoke(): String = "No value available for banner link"
}
