/*
 * Selects the stored carousel position, or 0 when it is null, if the fragment still has a view
 * binding.
 */
package profileedit

class ScrollToPositionAction (
    private val fragment: AddProfileFragment,
    private val position: Int?
) : () -> Unit {
    override fun invoke() {
        fragment.binding?.let { binding ->
            binding.avatarList.selectPosition(position ?: 0)
        }
    }
}
