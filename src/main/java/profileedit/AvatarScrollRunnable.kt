/*
 * When run, hands a ScrollToPositionAction for the stored position to the fragment's
 * postOnMainThread.
 */
package profileedit

class AvatarScrollRunnable (
    private val fragment: AddProfileFragment,
    private val position: Int?
) : Runnable {
    override fun run() {
        val action = ScrollToPositionAction(fragment, position)
        fragment.postOnMainThread(action)
    }
}
