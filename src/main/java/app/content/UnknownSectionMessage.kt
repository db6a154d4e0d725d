/*
 * Builds the warning text for a section id loadChildren does not know.
 */
package app.content

class UnknownSectionMessage(private val sectionId: String) : () -> Any? {
   override fun invoke() = "Unknown section: NodeId(value=$sectionId)"
}
