/*
 * Wraps a Kotlin lambda as a Runnable so Handler.post can run it.
 */
package presentation.fragment

internal class PostCallbackRunnable(
    private val callback: () -> Unit,
) : Runnable {

    override fun run() {
        callback.invoke()
    }
}
