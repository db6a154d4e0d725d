/*
 * View click callback that sends the user to the account destination through the view model's
 * router.
 */
package app.mybooks

import android.view.View
import app.screen.DestinationFactory

class ClickHandler(private val fragment: MyBooksExpandedFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.viewModel.router.navigateTo(
            DestinationFactory.accountDestination()
        )
    }
}
