/*
 * Bundle callback that ignores its arguments and, on the IO dispatcher in the view model's scope,
 * logs the user out and opens the account destination.
 */
package app.mybooks

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginNavigationHandler(
    private val fragment: MyBooksExpandedFragment
) : (Bundle?) -> Unit {

    override fun invoke(args: Bundle?) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            NavigateToLoginRoutine(viewModel)()
        }
    }

}
