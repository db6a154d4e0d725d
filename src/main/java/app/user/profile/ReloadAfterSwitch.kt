/*
 * Reloads the owner's profile navigator when invoked as a suspend callback.
 */
package app.user.profile

class ReloadAfterSwitch(
    private val owner: SwitchUserProfileUseCase
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.profileNavigator.reload()
    }
}
