/*
 * Logs out of the token store, then navigates to the login destination.
 */
package app.root

import app.viewmodel.withMainContext

suspend fun RootViewModel.logout() {
    tokenStore.logout()
    withMainContext {
        router.navigateTo(loginRouter.loginDestination())
    }
}
