/*
 * Decides between playing and asking for login, based on the first Boolean the session store's
 * flow emits.
 */
package player.toc

import kotlinx.coroutines.flow.first

class CheckUserRoleCoroutine(
    private val viewModel: ReleaseTocViewModel,
    private val playAction: PlayFromChapterCoroutine
) {
    suspend operator fun invoke() {
        viewModel.sessionStore.toModel()
            .let {
                // first() suspends until the flow emits once and reads only that value.
                if (it.first()) {
                    playAction.execute()
                } else {
                    viewModel.uiEvents.emit(ReleaseTocEvent.LoginNavigationEvent)
                }
            }
    }
}
