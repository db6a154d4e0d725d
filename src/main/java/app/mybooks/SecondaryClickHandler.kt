/*
 * View click callback that, like ClickHandler, sends the user to the account destination through
 * the view model's router.
 */
package app.mybooks

import android.view.View
import app.screen.DestinationFactory

class SecondaryClickHandler(
    private val fragment: MyBooksExpandedFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val viewModel = fragment.viewModel
        viewModel.router.navigateTo(
            DestinationFactory.accountDestination()
        )
    }
}
