package bannerlink

/**
 * Supplies the warning text for a banner link object read without any key.
 */
internal object NoEntityTypeMessage : () -> String {
    override fun invoke(): String = "No entity type available for banner link"
}
